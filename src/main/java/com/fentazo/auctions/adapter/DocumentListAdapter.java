/*
 * Shows a list of documents, each row with a name and a description taken from a DocumentEntry.
 * The build rule for the real estate hybrid chooses the row layout when a view is first inflated,
 * and the two text views are cached in a DocumentViewHolder on the view tag for reuse. The list is
 * kept as passed in, so its elements must be DocumentEntry objects.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.DocumentEntry;
import com.fentazo.auctions.util.DefaultBuildRules;

import java.util.List;

public final class DocumentListAdapter extends BaseAdapter {

  public final boolean multiLine;
  
  /**
   * Raw list: getView casts each element to DocumentEntry, so an element of any other type throws
   * there.
   */
  public final List documents;
  public final Context context;
  
  public DocumentListAdapter(final Context context, final List documents, final boolean multiLine) {
    this.documents = documents;
    this.context = context;
    this.multiLine = multiLine;
  }
  
  @Override
  public final int getCount() {
    return this.documents.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.documents.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // The position doubles as the item id, so ids shift whenever the list order changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A new holder is made on every call, but it is replaced by the cached one whenever a view is
    // recycled.
    DocumentViewHolder itemViewHolder = new DocumentViewHolder();

    if (convertView == null) {
      final LayoutInflater inflater = 
        (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = 
        inflater.inflate(
          DefaultBuildRules.getInstance().isRealEstateHybrid() 
            ? R.layout.row_document_hybrid_item : R.layout.row_document_item, parent, false);
      
      //build the view holder
      itemViewHolder.title = (TextView) convertView.findViewById(R.id.lblTitle);
      itemViewHolder.description = (TextView) convertView.findViewById(R.id.lblDescription);
      
      convertView.setTag(itemViewHolder); 
    } else {
      itemViewHolder = (DocumentViewHolder) convertView.getTag();
    }
    
    DocumentEntry document = (DocumentEntry)getItem(position);

    itemViewHolder.title.setText(document.getName());
    itemViewHolder.description.setText(document.getDescription());
    
    // multiLine is final, so every row of one adapter gets the same line limit and a recycled view
    // never needs the limit reset.
    if (!this.multiLine) {
      itemViewHolder.description.setMaxLines(1);
    }

    return convertView;
  }

}
