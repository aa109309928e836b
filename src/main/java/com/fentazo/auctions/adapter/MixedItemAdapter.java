/*
 * Backs a list in one of two fixed modes set by the constructor. Mode 0 shows credit card rows
 * from the given list, each bound with a ColorManager and given a preferred radio and an edit area
 * with CreditCardClickListener instances. Mode 1 shows demo flash-auction rows built from
 * MockupItem entries, with a fixed estimate text and one of four bundled images. Every list method
 * switches on viewType, so the two modes never mix within one adapter.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.r4_2;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.ViewItemCreditcardBinding;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.MockupItem;
import com.fentazo.auctions.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a mixed item view
 */
public final class MixedItemAdapter extends BaseAdapter {

    /**
     * 0 for credit cards, 1 for the demo rows; it is final, so the mode cannot change after
     * construction.
     */
    public final int viewType;


    public final Context context;

    public final List items;

    /**
     * In mode 0 this holds the application's branding controller. In mode 1 it holds the
     * LayoutInflater that the demo branch of getView casts back and uses.
     */
    public final Object brandingController;

    /**
     * Set only in mode 1, to an int array of four drawable ids; the demo branch of getView casts
     * it to int[].
     */
    public Object imageResIds;

    public MixedItemAdapter(final FragmentActivity activity, final List items) {
        super();
        this.viewType = 0;

        this.context = activity;
        this.items = items;

        this.brandingController = ((BaseApplication) activity.getApplicationContext()).getBrandingController();
    }

    public MixedItemAdapter(final FragmentActivity activity) {
        super();
        this.viewType = 1;
        // mock images used for the demo rows
        this.imageResIds = new int[]{R.drawable.mock_conseillante, R.drawable.mock_brion, R.drawable.mock_lafite,
                R.drawable.mock_schrader};
        this.context = activity;
        this.brandingController = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        switch (viewType) {
            case 0:
                // Mode 0 reports an empty list for a null items list. Mode 1 always has the list
                // created in its constructor.
                return items == null ? 0 : items.size();
            default:
                return items.size();
        }
    }


    @Override
    public Object getItem(int position) {
        switch (viewType) {
            case 0:
                return items.get(position);
            default:
                return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Mode 0 uses the position as the id; mode 1 gives every row id 0.
        switch (viewType) {
            case 0:
                return position;
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0: {
                View item = convertView;
                final CreditCardViewHolder holder;
                // Check if convertView is null
                if (item == null || item.getTag() == null) {
                    LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

                    ColorManager cm = r4_2.h();
                    // The card row is inflated through data binding so the ColorManager can be set
                    // on the binding before its root view is used.
                    ViewItemCreditcardBinding binding = DataBindingUtil
                            .inflate(inflater, R.layout.view_item_creditcard, parent, false, null);
                    binding.setColorManager(cm);
                    item = binding.getRoot();
                    // We set the new creditcard as the converted view
                    holder = new CreditCardViewHolder();
                    holder.cardInfo = (TextView) item
                            .findViewById(R.id.account_info_c_card);
                    holder.preferredRadio = (RadioButton) item
                            .findViewById(R.id.account_info_c_card_radiobtn);
                    holder.editLayout = (RelativeLayout) item
                            .findViewById(R.id.account_info_edit_c_card_info_layout);

                    TextView editView = (TextView) item
                            .findViewById(R.id.account_info_edit_c_card_info);


                    item.setTag(holder);
                } else {
                    holder = (CreditCardViewHolder) item.getTag();
                }

                final CreditCardEntry entry = (CreditCardEntry) items.get(position);

                // New listeners are made on each bind so they carry the entry now at this
                // position. Code 0 goes on the preferred radio and code 1 on the edit layout.
                holder.preferredRadio.setOnClickListener(new CreditCardClickListener(this, entry, 0));

                // The radio mirrors the entry's preferred flag, and the text shows its card info.
                holder.preferredRadio.setChecked(entry.isPreferred());
                holder.cardInfo.setText(((CreditCardEntry) items.get(position)).getCardInfo());
                holder.editLayout.setOnClickListener(new CreditCardClickListener(this, entry, 1));
                return item;
            }
            default: {

                View item = convertView;
                FlashAuctionViewHolder holder;
                // Check if convertView is null
                if (item == null) {
                    // In mode 1, brandingController is the LayoutInflater obtained in the
                    // constructor.
                    LayoutInflater inflater = (LayoutInflater) brandingController;
                    item = inflater.inflate(R.layout.row_flashauction_item, parent, false);

                    // We set the new holder as the tag
                    holder = new FlashAuctionViewHolder();
                    holder.thumbnail = (ImageView) item.findViewById(R.id.imgThumbnail);
                    holder.title = (TextView) item.findViewById(R.id.lblTitle);
                    holder.estimate = (TextView) item.findViewById(R.id.lblEstimate);
                    holder.liveNow = (TextView) item.findViewById(R.id.lblLiveNow);
                    holder.currentBid = (TextView) item.findViewById(R.id.lblCurrentBid);
                    holder.startingTime = (TextView) item.findViewById(R.id.lblStartingTime);
                    TextView eventDate = (TextView) item.findViewById(R.id.lblEventDate);

                    item.setTag(holder);
                } else {
                    holder = (FlashAuctionViewHolder) item.getTag();
                }

                // Now we can fill the layout with the right values
                MockupItem mockup = (MockupItem) this.getItem(position);

                // set the title
                if (mockup.getTitle() != null) {
                    holder.title.setText(mockup.getTitle());
                }

                //set a fixed mock estimate
                SpannableStringBuilder estimate = new SpannableStringBuilder("Estimate:");
                estimate.append(" ").append("$10,000 - $20,000");
                holder.estimate.setText(estimate);

                // A starting-soon item shows only the start time, and a live one shows the live
                // label and current bid. Any other item hides all three.
                if (mockup.isStartingSoon()) {
                    holder.liveNow.setVisibility(View.GONE);
                    holder.currentBid.setVisibility(View.GONE);
                    holder.startingTime.setVisibility(View.VISIBLE);
                } else if (mockup.isStartingSoon() || mockup.isLive()) {
                    holder.liveNow.setVisibility(View.VISIBLE);
                    holder.currentBid.setVisibility(View.VISIBLE);
                    holder.startingTime.setVisibility(View.GONE);
                } else {
                    holder.liveNow.setVisibility(View.GONE);
                    holder.currentBid.setVisibility(View.GONE);
                    holder.startingTime.setVisibility(View.GONE);
                }

                //pick a mock image by position
                int[] ids = (int[]) imageResIds;
                // Images repeat in a cycle of four by position, e.g. position 5 gives 5 % 4 = 1,
                // the second image.
                int currentImage = ids[position % ids.length];
                holder.thumbnail.setImageResource(currentImage);

                return item;
            }
        }
    }


}
