/*
 * Lists documents as rows built by DocumentListAdapter, each row carrying its DocumentEntry. A tap
 * queues a GetDocumentUrlJob for that document. The answer arrives as a GetDocumentUrlSuccessEvent
 * over EventBus while the view is attached, and is opened with an ACTION_VIEW intent. The opening
 * flag ties that event to this view's request.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.auctions.adapter.DocumentListAdapter;
import com.fentazo.auctions.event.GetDocumentUrlSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.job.GetDocumentUrlJob;
import com.fentazo.auctions.svc.node.DocumentEntry;
import com.fentazo.auctions.util.BaseApplication;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The documents of a lot or auction, one row each; tapping a row asks the server for the
 * document's file and opens it.
 */
public class DocumentView extends LinearLayout implements View.OnClickListener {

    /**
     * Set by a tap and cleared once a URL is opened. Any success event that carries a response
     * while it is set is treated as the answer.
     */
    private boolean opening;

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDocuments(List<DocumentEntry> documents) {
        // Every call rebuilds the view from scratch; a null or empty list hides it.
        removeAllViews();
        if (documents == null || documents.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final TextView header = (TextView) inflate(getContext(), R.layout.view_section_header, null);
        header.setText(R.string.documents_header);
        addView(header);
        // The adapter is used only to build the rows and is not kept.
        final DocumentListAdapter adapter = new DocumentListAdapter(getContext(), documents, false);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing no convertView makes every row a fresh view.
            final View row = adapter.getView(i, null, this);
            // The row keeps its view holder as its tag, so the document rides on the title.
            row.findViewById(R.id.lblTitle).setTag(adapter.getItem(i));
            row.setOnClickListener(this);
            addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the row having a lblTitle whose tag was set in setDocuments.
        final DocumentEntry document = (DocumentEntry) v.findViewById(R.id.lblTitle).getTag();
        opening = true;
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetDocumentUrlJob(document.getUrl()));
    }

    public void onEventMainThread(GetDocumentUrlSuccessEvent event) {
        // An event without a response is ignored and leaves opening set.
        if (!opening || event.documentUrl.getResponse() == null) {
            return;
        }
        opening = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.documentUrl.getResponse().getUrl()));
        getContext().startActivity(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Prevents a second registration, which greenrobot EventBus would reject with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
