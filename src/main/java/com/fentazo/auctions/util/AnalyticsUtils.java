/*
 * Sends analytics events to Firebase Analytics through a lazily created singleton. Each track
 * method for a specific user action fixes a category, location and item and hands them to the
 * five-argument trackEvent. That method logs a select-content event, first logging a screen-view
 * event when it is given a view name. trackView logs a screen view on its own. The logging paths
 * first check the build rule that turns Firebase analytics on, the same rule that decides at
 * construction whether the Firebase instance is created at all.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsUtils {
    public static final String TAG                      = "AnalyticsUtils";
    /**
     * ACTION_ constants are passed as the location argument of trackEvent and end up in the
     * location-id parameter; CATEGORY_ constants end up in the item-category parameter. This
     * constant holds the same string as ACTION_ITEM_DETAILS, so logged events cannot tell the two
     * apart.
     */
    public static final String ACTION_AUCTION_DETAILS   = "ItemDetails";
    public static final String ACTION_API_EVENT         = "APIEvent";
    public static final String ACTION_USER_EVENT        = "UserEvent";

    public static final String ACTION_BUTTON_CLICK      = "ButtonClick";
    public static final String ACTION_ITEM_DETAILS      = "ItemDetails";
    public static final String ACTION_SHARE_CLICK       = "ShareClick";
    public static final String ACTION_NAV_MENU          = "NavigationMenu";
    public static final String ACTION_ACTIONBAR         = "ActionBar";
    public static final String ACTION_CONSIGNMENT       = "Consignment";
    public static final String ACTION_LIVE_ROOM         = "LiveRoom";
    public static final String ACTION_ADD_TO_CALENDAR   = "AddToCalendar";
    public static final String ACTION_VIEW              = "View";

    public static final String CATEGORY_UI              = "UI";

    public static final String CATEGORY_AUCTION_EVENT   = "AuctionEvent";
    public static final String CATEGORY_APP             = "App";
    public static final String CATEGORY_USER_ACTION     = "UserAction";
    public static final String CATEGORY_API             = "API";


    /**
     * Created once, by init or by the first getInstance call, whichever comes first. Later init
     * calls leave it unchanged.
     */
    private static AnalyticsUtils sInstance = null;

    private static final String PROPERTY_PLATFORM = "platform";
    private static final String PROPERTY_PLATFORM_ANDROID = "android";

    private static final String PROPERTY_DATE_REGISTRATION = "dateRegistration";
    public static final String PROPERTY_REGISTRATION_GENERIC_USER = "email";
    public static final String PROPERTY_USER_TYPE = "userType";

    /**
     * Stays null when the Firebase build rule is off. trackView and the five-argument trackEvent
     * check that rule before using it.
     */
    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsUtils(Context context) {
        if(DefaultBuildRules.getInstance().isUsingFirebaseAnalytics()) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static AnalyticsUtils getInstance() {
        if (sInstance == null) {
            // Falls back to the application context held by BaseApplication when init was not
            // called first.
            sInstance = new AnalyticsUtils(BaseApplication.getAppInstance().getApplicationContext());
        }

        return sInstance;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsUtils(context);
        }
    }

    public void activityStarts(final Activity activity) {

    }

    public void activityStops(final Activity activity) {

    }

    public void trackAddToCalendarClickEvent(String rowId)
    {
        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);

            if (rowId != null) {
                props.put("eventRowId", rowId);
            }
        }
        catch (JSONException e) {
            // Do nothing
        }
        trackEvent(CATEGORY_AUCTION_EVENT, ACTION_ADD_TO_CALENDAR, null,null);
    }

    public void trackBrowseUpcomingSaleEvent(String sRowId) {
        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);

            if (sRowId != null) {
                props.put("eventRowId", sRowId);
            }
        }
        catch (JSONException e) {
            // Do nothing
        }
        trackEvent(CATEGORY_AUCTION_EVENT, ACTION_VIEW, null, null);
    }

    public void trackConsignment(Integer mediaCount, Integer descriptionLen) {
        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);

            if (mediaCount != null) {
                props.put("numOfImages", mediaCount);
            }

            if (descriptionLen != null) {
                props.put("descriptionLength", descriptionLen);
            }
        }
        catch (JSONException e) {
            // Do nothing
        }

        trackEvent(CATEGORY_APP, ACTION_CONSIGNMENT, "ConsignItem",null);
    }

    /**
     * Delegates with a null view name, so no screen-view event is logged, only the select-content
     * event.
     */
    public void trackEvent(String category,
                           String location,
                           String item,
                           Long   duration) {
        trackEvent(null, category, location, item, duration);
    }

    public void trackRegistration(String regMethod) {
        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_DATE_REGISTRATION, new Date());
            props.put(PROPERTY_USER_TYPE, regMethod);
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        }
        catch (JSONException e) {
            // Do nothing
        }

        trackEvent(CATEGORY_APP, ACTION_USER_EVENT, "RegisterViaEmail",null);
    }

    public void trackUnwatchArtistEvent(String location) {

        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        }
        catch (JSONException e) {
            // Do nothing
        }
        // The caller's location becomes the location-id parameter. The item is fixed as
        // UnwatchArtist under the UserAction category.
        trackEvent(CATEGORY_USER_ACTION, location,"UnwatchArtist",null);
    }

    public void trackUnwatchLotEvent() {

        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        }
        catch (JSONException e) {
            // Do nothing
        }
        trackEvent(CATEGORY_USER_ACTION, ACTION_ITEM_DETAILS,"UnwatchLot",null);
    }

    public void trackView(String location) {
        // A null location logs nothing. Otherwise a screen-view event names the location as the
        // screen.
        if(location != null && DefaultBuildRules.getInstance().isUsingFirebaseAnalytics()) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, location);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
                    bundle);
        }
    }

    public void trackViewPastSaleEvent(String location) {

        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        }
        catch (JSONException e) {
            // Do nothing
        }
        trackEvent(CATEGORY_USER_ACTION, location,"SeePastSale",null);
    }

    public void trackWatchArtistEvent() {

        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        }
        catch (JSONException e) {
            // Do nothing
        }
        // The location is fixed at ItemDetails, unlike trackUnwatchArtistEvent, which takes it
        // from its caller.
        trackEvent(CATEGORY_USER_ACTION, ACTION_ITEM_DETAILS,"WatchArtist",null);
    }


    public void trackWatchLotEvent() {

        JSONObject props = new JSONObject();
        try {
            props.put(PROPERTY_PLATFORM, PROPERTY_PLATFORM_ANDROID);
        }
        catch (JSONException e) {
            // Do nothing
        }
        trackEvent(CATEGORY_USER_ACTION, ACTION_ITEM_DETAILS,"WatchLot",null);
    }

    /**
     * Example: trackWatchLotEvent arrives here with a null view name, category UserAction,
     * location ItemDetails and item WatchLot. It logs one select-content event carrying those
     * three strings.
     */
    public void trackEvent(String viewName,
                           String category,
                           String location,
                           String item,
                           Long   duration) {
        if(DefaultBuildRules.getInstance().isUsingFirebaseAnalytics()) {
            // A screen-view event is logged ahead of the select-content event only when a view
            // name is given.
            if(viewName != null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, viewName);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
                        bundle);
            }

            // A null location or item is stored as a null value in the bundle.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, location);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }
}
