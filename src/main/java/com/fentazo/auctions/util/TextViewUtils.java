/*
 * Parses HTML into styled text, replaces each URL link with a clickable span that a filter can
 * veto, and enables link taps on the TextView.
 */
package com.fentazo.auctions.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows HTML text with working links in a TextView.
 */
public final class TextViewUtils {

    /**
     * Asked before a link opens; false keeps it closed.
     */
    public interface LinkClickFilter {
        boolean allowLinkClick();
    }

    private TextViewUtils() {
    }

    /**
     * Sets the HTML as the text; each link opens its address in another app when the filter
     * allows it.
     */
    public static void setTextViewHTMLLinks(TextView textView, String html, final LinkClickFilter filter) {
        final Spanned spanned = Utils.getStringFromHtml(html);
        final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // getSpans returns an array taken before the loop, so removing and adding spans inside the
        // loop does not change what it visits.
        for (final URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            final int start = text.getSpanStart(urlSpan);
            final int end = text.getSpanEnd(urlSpan);
            final int flags = text.getSpanFlags(urlSpan);
            // The new span takes the old span's start, end and flags, so the link covers the same
            // text.
            text.removeSpan(urlSpan);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null filter lets every link open.
                    if (filter != null && !filter.allowLinkClick()) {
                        return;
                    }
                    try {
                        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.getURL())));
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the address, the tap is only logged.
                        LogUtil.LOGD("TextViewUtils", "No app opens " + urlSpan.getURL());
                    }
                }
            }, start, end, flags);
        }
        textView.setText(text);
        // Without LinkMovementMethod, taps on the text would not reach the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
