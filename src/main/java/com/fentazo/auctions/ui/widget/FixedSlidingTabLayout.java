/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter titles. A page-change listener
 * and setSelection keep selectedPosition in step with the pager. updateTabs recolours the titles,
 * and onDraw paints an underline beneath the selected tab in the colorizer's colour. setViewPager
 * must be called after the pager has its adapter, while the colours can be set at any time.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip whose tabs share its width equally, one per page of a ViewPager, titled by the
 * pager's adapter. Tapping a tab shows its page; the selected tab is underlined.
 */
public class FixedSlidingTabLayout extends LinearLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout.TabColorizer tabColorizer;
    private int textColor;
    private int selectedTextColor;
    private int selectedPosition;
    private final Paint indicatorPaint = new Paint();
    /**
     * The 3dp line height in pixels; for example, at density 2.0 it is 6 px.
     */
    private final int indicatorHeight;

    public FixedSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout normally skips onDraw, so without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setTitleTextColors(int textColor, int selectedTextColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives no tabs.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(true);
            // Padding is four times the indicator height, so 3dp gives 12dp on every side.
            int padding = indicatorHeight * 4;
            tab.setPadding(padding, padding, padding, padding);
            // The tag holds the page index that onClick reads.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives each tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with swipes as well as taps.
                setSelection(position);
            }
        });
        setSelection(viewPager.getCurrentItem());
    }

    /**
     * Marks the tab at the position selected, without moving the pager.
     */
    public void setSelection(int position) {
        // There is no bounds check. A position with no tab leaves every tab unselected, and onDraw
        // then draws nothing.
        selectedPosition = position;
        updateTabs();
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            // Scrolls smoothly; the tab highlight changes through the page listener, not here.
            viewPager.setCurrentItem((Integer) v.getTag(), true);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selectedPosition);
            int color = i == selectedPosition ? selectedTextColor : textColor;
            // A colour of 0 counts as unset, so the tab keeps its current colour; a fully
            // transparent colour therefore cannot be applied this way.
            if (color != 0) {
                tab.setTextColor(color);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = getChildAt(selectedPosition);
        // No colorizer means no indicator is drawn.
        if (selected == null || tabColorizer == null) {
            return;
        }
        indicatorPaint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
        // The bar spans the selected tab's left and right edges and the bottom indicatorHeight
        // pixels of the strip.
        canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), indicatorPaint);
    }
}
