/*
 * Parcelable settings for a browser tab; toIntent turns them into a view intent with the
 * custom-tabs session, title and toolbar extras.
 */
package com.auth0.android.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import customtabs.TabSession;

/**
 * How the browser tab of a sign-in looks: whether it shows the page title and its toolbar colour
 * (0 for the browser's own).
 */
public final class CustomTabsOptions implements Parcelable {
    public static final Parcelable.Creator<CustomTabsOptions> CREATOR = new CustomTabsOptionsCreator();
    public final boolean showTitle;
    public final int toolbarColor;

    public CustomTabsOptions(boolean showTitle, int toolbarColor) {
        this.showTitle = showTitle;
        this.toolbarColor = toolbarColor;
    }

    public CustomTabsOptions(Parcel in) {
        // Reads fields in the order writeToParcel writes them, a byte for showTitle and then the
        // int colour, so changing one side needs the other.
        this(in.readByte() != 0, in.readInt());
    }

    /**
     * A view intent for the tab, joined to the session when there is one.
     */
    public Intent toIntent(Context context, TabSession session) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final Bundle extras = new Bundle();
        // The session extra is put even when null, so the intent always carries the key.
        extras.putBinder("android.support.customtabs.extra.SESSION", session == null ? null : session.binder);
        intent.putExtras(extras);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
        // Colour 0 leaves the extra out, so 0 cannot request fully transparent black.
        if (toolbarColor != 0) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeInt(toolbarColor);
    }
}
