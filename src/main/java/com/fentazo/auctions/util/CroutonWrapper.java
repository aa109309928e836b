/*
 * Shows short Crouton messages on an Activity using three styles built once: alert, info, and
 * alert with an icon. When the activity supplies a toolbar, the message goes into its
 * croutonContainer view; otherwise Crouton places it by default. A null activity logs a warning
 * and nothing is shown. String alerts go through HTML conversion, while string text messages are
 * shown as given, and the int overloads load a string resource first.
 */
package com.fentazo.auctions.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.fentazo.auctions.n5rjbullionllc.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

@SuppressWarnings("ConstantConditions")
public final class CroutonWrapper {

  private static final String TAG = CroutonWrapper.class.getSimpleName();

  /**
   * The styles are final and set in the static block below, so every call shares the same Style
   * objects.
   */
  @SuppressLint("ResourceAsColor")
  private static final Style sAlertStyle;

  @SuppressLint("ResourceAsColor")
  private static final Style sInfoStyle;

  @SuppressLint("ResourceAsColor")
  private static final Style sAlertStyleWithIcon;

  static {
    Style.Builder alertBuilder = new Style.Builder();
    alertBuilder.setBackgroundColor(R.color.black60);
    alertBuilder.setPaddingDimensionResId(R.dimen.element_spacing_normal);
    alertBuilder.setGravity(17);
    sAlertStyle = alertBuilder.build();

    Style.Builder infoBuilder = new Style.Builder();
    infoBuilder.setBackgroundColor(R.color.black60);
    infoBuilder.setPaddingDimensionResId(R.dimen.element_spacing_normal);
    infoBuilder.setGravity(17);
    sInfoStyle = infoBuilder.build();

    // The icon style differs from the other two in its darker background, smaller padding, accept
    // icon, text shadow and 12 text size.
    Style.Builder iconBuilder = new Style.Builder();
    iconBuilder.setBackgroundColor(R.color.black_transparent80);
    iconBuilder.setPaddingDimensionResId(R.dimen.padding_1X);
    iconBuilder.setImageResource(R.drawable.ic_accept);
    iconBuilder.setTextShadowRadius(2.0F);
    iconBuilder.setTextSize(12);
    iconBuilder.setGravity(17);
    sAlertStyleWithIcon = iconBuilder.build();
  }

  public static void showAlert(final Activity activity, String message) {
    if (activity == null) {
      Log.w(TAG, "showAlert has no activity. dropping alert on the floor...");
    }
    else if (extractToolbarFromActivity(activity) == null) {
      Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyle).show();
    }
    else {
      // The activity's layout must hold a croutonContainer ViewGroup for this overload to place
      // the message.
      Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyle,
          (ViewGroup) activity.findViewById(R.id.croutonContainer))
          .show();
    }
  }

  public static void showAlertWithIcon(final Activity activity, String message) {
    if (activity == null) {
      Log.w(TAG, "showAlert has no activity. dropping alert on the floor...");
    }
    else if (extractToolbarFromActivity(activity) == null) {
      Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyleWithIcon).show();
    }
    else {
      Crouton.makeText(activity, Utils.getStringFromHtml(message), sAlertStyleWithIcon,
          (ViewGroup) activity.findViewById(R.id.croutonContainer))
          .show();
    }
  }

  public static void showText(final Activity activity, String message) {
    if (activity == null) {
      Log.w(TAG, "showText has no activity. dropping alert on the floor...");
    }
    else if (extractToolbarFromActivity(activity) == null) {
      // Plain text here, with no HTML conversion, unlike the String alert methods.
      Crouton.makeText(activity, message, sInfoStyle).show();
    }
    else {
      Crouton.makeText(activity, message, sInfoStyle, (ViewGroup) activity.findViewById(R.id.croutonContainer))
          .show();
    }
  }

  /**
   * The int overloads take a string resource ID and resolve it through the activity.
   */
  public static void showAlert(final Activity activity, int message) {
    if (activity == null) {
      Log.w(TAG, "showAlert has no activity. dropping alert on the floor...");
    }
    else if (extractToolbarFromActivity(activity) == null) {
      Crouton.makeText(activity, activity.getString(message), sAlertStyle).show();
    }
    else {
      Crouton.makeText(activity, activity.getString(message), sAlertStyle,
          (ViewGroup) activity.findViewById(R.id.croutonContainer))
          .show();
    }
  }

  public static void showText(final Activity activity, int message) {
    if (activity == null) {
      Log.w(TAG, "showText has no activity. dropping alert on the floor...");
    }
    else if (extractToolbarFromActivity(activity) == null) {
      Crouton.makeText(activity, activity.getString(message), sInfoStyle).show();
    }
    else {
      Crouton.makeText(activity, activity.getString(message), sInfoStyle,
          (ViewGroup) activity.findViewById(R.id.croutonContainer))
          .show();
    }
  }

  /**
   * Removes the croutons queued for this activity.
   */
  public static void cleanup(final Activity activity) {
    Crouton.clearCroutonsForActivity(activity);
  }

  /**
   * Only a BaseActivity can give a toolbar; any other activity yields null. A debug line is logged
   * on each call for a BaseActivity.
   */
  public static Toolbar extractToolbarFromActivity(Activity activity) {
    Toolbar toolbar = null;
    if (activity instanceof BaseActivity) {
      LogUtil.LOGD("TOOLBAR", "base activity");
      toolbar = ((BaseActivity) activity).getToolbar();
    }
    return toolbar;
  }
}
