/*
 * Turns the bar's direct children into selectable tabs. On every attach to a window it registers
 * itself as the click listener of each child and selects position 0, notifying any listener
 * already set. A click deselects all children and selects the one whose id matches the clicked
 * view, storing its index. setSelectedPosition does the same by index and can skip the
 * notification. Children added after attachment get no click listener until the next attach.
 */
package com.fentazo.auctions.ui.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomBottomNavigationBar extends LinearLayout implements View.OnClickListener
{
   /**
    * Index last selected; it keeps its previous value when a requested position matches no child.
    */
   private int mCurrentSelectedItemPosition;
   private ItemClickListener mItemClickListener;

   public CustomBottomNavigationBar(final Context context)
   {
      this(context, null);
   }

   public CustomBottomNavigationBar(final Context context, final AttributeSet attrs)
   {
      this(context, attrs, 0);
   }
   public CustomBottomNavigationBar(final Context context, final AttributeSet attrs, final int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   private void init()
   {
      final int childCount = getChildCount();
      for (int i = 0; i < childCount; i++)
      {
         final View child = getChildAt(i);
         child.setOnClickListener(this);
      }
      setSelectedPosition(0);
   }

   @Override
   public void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      // Runs on every attach, so re-attaching the bar resets the selection to 0 and fires the
      // listener again.
      init();
   }

   @Override
   public void onClick(final View v)
   {

      final int childCount = getChildCount();
      for (int i = 0; i < childCount; i++)
      {
         final View child = getChildAt(i);
         child.setSelected(false);
         // Tabs are matched by id, not by reference: children sharing an id are all selected, and
         // the stored index ends as the last of them.
         if (child.getId() == v.getId())
         {
            if (mItemClickListener != null)
            {
               // The listener runs before the child is marked selected and before the stored index
               // changes, so inside the callback getCurrentSelectedItemPosition still returns the
               // old value.
               mItemClickListener.onBottomNavigationItemClick(i, v.getId());
            }
            child.setSelected(true);
            mCurrentSelectedItemPosition = i;
         }
      }
   }

   /**
    * Set active bottom bar position
    *
    * @param itemPosition (position starts from 0)
    */
   public void setSelectedPosition(final int itemPosition)
   {
      setSelectedPosition(itemPosition, true);
   }


   /**
    * Set active bottom bar position
    *
    * @param itemPosition (position starts from 0)
    * @param isListenerCalled  (if true click listener will be notified)
    *                      NOTE :- It is useful to update notify listeners using this method for external use.
    */
   public void setSelectedPosition(final int itemPosition, final boolean isListenerCalled)
   {
      for (int i = 0; i < getChildCount(); i++)
      {
         final View child = getChildAt(i);
         child.setSelected(false);
         if (i == itemPosition)
         {
            child.setSelected(true);
            mCurrentSelectedItemPosition = i;

            // Unlike onClick, the listener here runs after the selection and the stored index are
            // already updated.
            if (mItemClickListener != null && isListenerCalled)
            {
               mItemClickListener.onBottomNavigationItemClick(i, child.getId());
            }
         }
      }
   }

   public int getCurrentSelectedItemPosition()
   {
      return mCurrentSelectedItemPosition;
   }

   public void setItemClickListener(final ItemClickListener listener)
   {
      mItemClickListener = listener;
   }

   public interface ItemClickListener
   {
      void onBottomNavigationItemClick(int buttonPosition, int buttonId);
   }
}
