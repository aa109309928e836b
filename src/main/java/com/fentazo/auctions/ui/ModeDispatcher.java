/*
 * Gathers small callbacks in one class: splash screen, permission dialog, Sentry setup, the
 * datatransport event store, Material corner shapes, text-field length counting and SDK version
 * lookup. The methods b, i, the Object apply and onDenyButtonClick branch on the mode given to the
 * constructor. h, the CornerSize apply and countLength ignore the mode. Each method is
 * self-contained, and no state changes after construction.
 */
package com.fentazo.auctions.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Editable;

import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PermissionDialog;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.h1_2;

/* Shared callback; switching_field selects which behaviour each method runs. */
public final class ModeDispatcher implements androidx.core.splashscreen.h_2, PermissionDialog.OnDenyButtonClickListener, h1_2, com.google.android.datatransport.runtime.scheduling.persistence.k, ShapeAppearanceModel.CornerSizeUnaryOperator, com.google.android.material.internal.f_2, TextInputLayout.LengthCounter, f7.e_2 {
    /**
     * Set once by the constructor. The values checked are 0, 1, 3, 8 to 16 and 28; any other value
     * goes to each method's default branch.
     */
    public final int switching_field;

    /**
     * Returns false only for mode 0. Mode 1 and every other mode return true.
     */
    @Override
    public final boolean b() {
        switch (this.switching_field) {
            case 0:
                int state = BrandingActivity.splashState;
                return false;
            case 1:
                int currentState = BrandingActivity.splashState;
                return true;
            default:
                return true;
        }
    }

    /**
     * Returns an SDK version as text: mode 28 gives the target SDK and any other mode gives the
     * minimum SDK. A null ApplicationInfo yields an empty string.
     */
    @Override
    public final String i(Context context) {
        switch (this.switching_field) {
            case 28:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            default:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an
                // empty string instead.
                if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                    return String.valueOf(applicationInfo2.minSdkVersion);
                }
                return "";
        }
    }

    public ModeDispatcher(int i) {
        this.switching_field = i;
    }

    /**
     * The cast means a plain SentryOptions fails with ClassCastException. The DSN is then taken
     * from the Sentry key in the build rules.
     */
    @Override
    public final void h(SentryOptions options) {
        SentryOptions androidOptions = (SentryAndroidOptions) options;
        int state = SplashScreenActivity.launchState;
        androidOptions.setDsn(DefaultBuildRules.getInstance().getApiSentryKey());
    }

    /**
     * Forwards the argument to a SQLiteEventStore helper picked by mode. The argument must have
     * the type each case casts to. Every mode outside 8 to 16 takes the default and is treated as
     * a Cursor.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.switching_field) {
            case 8:
                return SQLiteEventStore.p((SQLiteDatabase) obj);
            case 9:
                return SQLiteEventStore.o((Cursor) obj);
            case 10:
                return SQLiteEventStore.G((SQLiteDatabase) obj);
            case 11:
                return SQLiteEventStore.H((Cursor) obj);
            case 12:
                return SQLiteEventStore.a((Throwable) obj);
            case 13:
                return SQLiteEventStore.v((Cursor) obj);
            case 14:
                return SQLiteEventStore.d((Throwable) obj);
            case 15:
                // Mode 15 moves the cursor forward one row and boxes whether that row exists; on
                // an empty cursor it returns false.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            case 16:
                return SQLiteEventStore.q((Cursor) obj);
            default:
                return SQLiteEventStore.z((Cursor) obj);
        }
    }

    /**
     * Wraps absolute corner sizes in a clamped size and returns every other kind unchanged,
     * whatever the mode.
     */
    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        int i = MaskableFrameLayout.p;
        return cornerSize instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }

    /**
     * Counts the characters of the field; a null Editable counts as 0.
     */
    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        int i = TextInputLayout.BOX_BACKGROUND_NONE;
        return editable != null ? editable.length() : 0;
    }

    /**
     * Both branches only dismiss the dialog, so mode 3 and every other mode behave the same.
     */
    @Override // com.fentazo.auctions.util.PermissionDialog.OnDenyButtonClickListener
    public final void onDenyButtonClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 3:
                int requestCode = HomeActivity.permissionRequestCode;
                dialogInterface.dismiss();
                return;
            default:
                String str = SellProcessActivity.CONSIGNMENT_INFO_KEY;
                dialogInterface.dismiss();
                return;
        }
    }
}
