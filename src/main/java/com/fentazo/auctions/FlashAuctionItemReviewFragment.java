/*
 * Builds a review screen for a single flash-auction item. All its text is fixed in the code and
 * nothing is read from arguments or data. It inflates the item review layout, fills the title,
 * value range and description, and gives the image pager its one-page adapter. It hides the
 * artist, provenance, size, exhibited, literature and condition sections. The primary action
 * button is wired to a ButtonClickListener that holds this fragment.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseFragment;

public class FlashAuctionItemReviewFragment extends BaseFragment {

   public static final int DEFAULT_MODE = 0;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_item_review, container, false);

      // The action button and read-more view are null-checked, so layouts without them still work.
      // Every other view looked up here must exist, or the set calls below throw.
      Button primaryAction =(Button)rootView.findViewById(R.id.btnAction);
      if(primaryAction != null)
      {
         primaryAction.setVisibility(View.VISIBLE);
         primaryAction.setText("Join the Flash Auction");
         primaryAction.setOnClickListener(new ButtonClickListener(2, this));
      }

      TextView titleSubheader = (TextView)rootView.findViewById(R.id.lblTitle);
      titleSubheader.setText("6 Bottles of Dominus 1983");


      ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
      // ImagePagerAdapter always supplies exactly one page, so the pager shows a single image.
      viewPager.setAdapter(new ImagePagerAdapter());



      TextView txtValue = (TextView)rootView.findViewById(R.id.lblValue);
      txtValue.setText("$2000 - $3000");

      View descriptionHeader = (View)rootView.findViewById(R.id.lblDescriptionHeader);
      TextView labelDescription = (TextView) rootView.findViewById(R.id.lblDescription);
      View labelReadMore = rootView.findViewById(R.id.lblReadMore);

      // The description section is made visible explicitly, so it shows whatever visibility the
      // layout gives it by default.
      descriptionHeader.setVisibility(View.VISIBLE);
      labelDescription.setText("6 Bottles of Dominus in excellent condition");
      labelDescription.setVisibility(View.VISIBLE);
      if (labelReadMore != null)
         labelReadMore.setVisibility(View.VISIBLE);

      TextView txtTitleArtist = (TextView)(rootView.findViewById(R.id.lblTitleArtist));
      View artistContainer = rootView.findViewById(R.id.containerArtist);

      // The artist, provenance, size, exhibited, literature and condition sections are all hidden,
      // each together with its header where it has one.
      txtTitleArtist.setVisibility(View.GONE);
      artistContainer.setVisibility(View.GONE);

      View provanceHeader = (View)rootView.findViewById(R.id.lblProvenanceHeader);
      TextView txtProvenance = (TextView)(rootView.findViewById(R.id.lblProvenance));
      provanceHeader.setVisibility(View.GONE);
      txtProvenance.setVisibility(View.GONE);

      View sizeHeader = (View)rootView.findViewById(R.id.lblSizeHeader);
      TextView txtSize = (TextView)(rootView.findViewById(R.id.lblSize));
      sizeHeader.setVisibility(View.GONE);
      txtSize.setVisibility(View.GONE);

      View txtExhibitedHeader = (View)rootView.findViewById(R.id.lblExhibitedHeader);
      TextView txtExhibited = (TextView)(rootView.findViewById(R.id.lblExhibited));
      txtExhibitedHeader.setVisibility(View.GONE);
      txtExhibited.setVisibility(View.GONE);


      View txtLiteratureHeader = (View)rootView.findViewById(R.id.lblLiteratureHeader);
      TextView txtLiterature = (TextView)(rootView.findViewById(R.id.lblLiterature));
      txtLiteratureHeader.setVisibility(View.GONE);
      txtLiterature.setVisibility(View.GONE);


      View txtConditionHeader = (View)rootView.findViewById(R.id.lblConditionHeader);
      TextView txtCondition = (TextView)(rootView.findViewById(R.id.lblCondition));
      txtConditionHeader.setVisibility(View.GONE);
      txtCondition.setVisibility(View.GONE);



      return rootView;
   }

   /**
    * Only calls the superclass and adds no behavior of its own.
    */
   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

   }

   @Override
   public final String getAnalyticsScreenName() {
      return "FlashAuctionItemReview";
   }
}
