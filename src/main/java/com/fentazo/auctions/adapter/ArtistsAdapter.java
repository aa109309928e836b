/*
 * Backs a list of artist rows, each showing a thumbnail, the artist name and an unfollow button.
 * getView inflates row_artist only when no view is recycled, caches the child views in an
 * ItemViewHolder stored as the view tag, and then binds the entry at that position. Each button is
 * tagged with its row position, and onClick reads that tag back to find the entry and pass it to
 * the registered ArtistUnfollowListener. The add, remove and clear methods only change the backing
 * list, so the caller must call notifyDataSetChanged to get rows and button tags rebound.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for a list of artists, each row with an unfollow button
 */
public class ArtistsAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Starts empty and is filled through addItem or addItems, and its order is the row order.
	 */
	private List<ArtistSummaryEntry> mItems;
	
	private LayoutInflater mInflater;
	private Context mContext;
	private ArtistUnfollowListener mListener;
	
	public ArtistsAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItems = new ArrayList<ArtistSummaryEntry>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemViewHolder itemViewHolder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_artist, parent, false);
			
			//build the view holder
			itemViewHolder = new ItemViewHolder();
			itemViewHolder.thumbnail = (NetworkImageView)convertView.findViewById(R.id.imgThumbnail);
			itemViewHolder.title = (TextView)convertView.findViewById(R.id.lblArtist);
			itemViewHolder.actionButton = (Button)convertView.findViewById(R.id.btnUnwatchArtist);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder)convertView.getTag();
		}
		
		ArtistSummaryEntry entry = getItem(position);
		
		// The thumbnail is found by id and may be absent from the layout, so it is only bound when
		// found.
		if(itemViewHolder.thumbnail != null) {
			String thumbnailUrl = entry.getCoverThumbnailUrl();
			
			if(thumbnailUrl != null) {
				// A recycled row may still carry the no-image background colour, so it is reset to
				// transparent before the remote image loads.
				itemViewHolder.thumbnail.setBackgroundColor(0);
				itemViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				itemViewHolder.thumbnail.setImageUrl(thumbnailUrl, ImageLoaderWrapper.getImageLoader());
				
			} else {
				// Clearing the URL first stops a recycled row from showing the previous artist's
				// image, and the local placeholder is then centred on the no-image background.
				itemViewHolder.thumbnail.setImageUrl(null, ImageLoaderWrapper.getImageLoader());
				itemViewHolder.thumbnail.setBackgroundColor(mContext.getResources().getColor(R.color.no_image_background));
				itemViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				itemViewHolder.thumbnail.setLocalImageResource(R.drawable.ic_no_artist);
			}
		}
		
		String title = entry.getName();
		itemViewHolder.title.setText(title);
		
		//tag it with the position so that the click handler can find the item
		itemViewHolder.actionButton.setOnClickListener(this);
		// The tag is rewritten on every bind because a recycled button would otherwise keep the
		// position of the row it was first built for.
		itemViewHolder.actionButton.setTag(position);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// A null tag means the button was never bound, so the click is ignored.
		Integer position = (Integer)v.getTag();
		if(position != null) {
			ArtistSummaryEntry entry = getItem(position);
			if(mListener != null) {
				mListener.onUnfollowClick(position, entry);
			}
		}
	}
	
	@Override
	public ArtistSummaryEntry getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void removeItemAt(int position) {
		mItems.remove(position);
	}

	public void addItem(ArtistSummaryEntry item) {
		mItems.add(item);
	}
	
	public void addItems(Collection<ArtistSummaryEntry> items) {
		mItems.addAll(items);
	}
	
	public void clear() {
		mItems.clear();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}
	
	public void setListener(ArtistUnfollowListener listener) {
		mListener = listener;
	}
}
