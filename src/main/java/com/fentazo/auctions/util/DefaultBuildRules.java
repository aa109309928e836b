/*
 * Answers each build question by reading a resource at call time: booleans for brand, layout and
 * feature switches, strings and integers for URLs, keys, contact details and limits, date patterns
 * for event text, and string arrays turned into Fieldset lists. Nothing is cached, so a
 * configuration-qualified resource can change an answer and every call pays a lookup. All reads go
 * through the application's Resources, which needs BaseApplication.onCreate to have run. Some
 * string getters turn empty into null while others return the string as is, so callers must know
 * which kind they get.
 */
package com.fentazo.auctions.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.Fieldset;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This build's settings: brand, layout and feature switches and the server to talk to. Each value
 * comes from the app resources (res/values/build_rules.xml), so a build changes them there.
 */
public class DefaultBuildRules {

    /**
     * The single instance holds no state; it only routes calls to the resources.
     */
    private static DefaultBuildRules sInstance;

    public static synchronized DefaultBuildRules getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultBuildRules();
        }
        return sInstance;
    }

    private Resources getResources() {
        // Null before BaseApplication.onCreate sets the instance, so no getter here works earlier.
        return BaseApplication.getAppInstance().getResources();
    }

    private boolean getBoolean(int id) {
        // Throws Resources.NotFoundException when the id has no value for the current
        // configuration.
        return getResources().getBoolean(id);
    }

    private String format(int patternId, Date date) {
        // A new SimpleDateFormat per call, so no formatter is shared between threads; the pattern
        // comes from resources and the locale is the default one at call time.
        return new SimpleDateFormat(getResources().getString(patternId), Locale.getDefault()).format(date);
    }

    /** The server base URL, or null when the build sets none. */
    public String getServerUrl() {
        String url = getResources().getString(R.string.server_url);
        // Empty becomes null, so callers test for no server with one null check.
        return TextUtils.isEmpty(url) ? null : url;
    }

    public int getClusterNumber() {
        return getResources().getInteger(R.integer.cluster_number);
    }

    /** Seconds, as text, that the server clock may differ from the device clock. */
    public String getFeatureTimeSyncDifferenceInSeconds() {
        // Returned as text; turning it into a number is left to the caller.
        return getResources().getString(R.string.feature_time_sync_difference_in_seconds);
    }

    public boolean isPhillipsBrand() {
        // Every switch below is a plain boolean resource read on each call, so a build changes it
        // through resources without touching code.
        return getBoolean(R.bool.phillips_brand);
    }

    public boolean isSagaFursBrand() {
        return getBoolean(R.bool.saga_furs_brand);
    }

    public boolean hasPremiumLayout() {
        return getBoolean(R.bool.premium_layout);
    }

    public boolean isApplicationUsingDecimalPrices() {
        return getBoolean(R.bool.decimal_prices);
    }

    public boolean isOverridingLocaleCurrencyCodes() {
        return getBoolean(R.bool.overriding_locale_currency_codes);
    }

    public boolean isUsingExtendedEndTimeInHeader() {
        return getBoolean(R.bool.extended_end_time_in_header);
    }

    /** Whether the sell process has its category step (res/values/sell.xml). */
    public boolean hasCategories() {
        return getBoolean(R.bool.sell_has_categories);
    }

    /** Whether a consignment ends with a confirmation dialog instead of the success page (sell.xml). */
    public boolean isConsignmentWithConfirmation() {
        return getBoolean(R.bool.sell_consignment_with_confirmation);
    }

    public boolean isSingleImageInLotReview() {
        return getBoolean(R.bool.single_image_in_lot_review);
    }

    public boolean isShippingOptionsEnabled() {
        return getBoolean(R.bool.shipping_options_enabled);
    }

    public boolean hasUserRegistrationAgeConfirmation() {
        return getBoolean(R.bool.user_registration_age_confirmation);
    }

    public String getEventDateAndTimeString(Date date) {
        // The four event formatters differ only in their pattern resource, so the same Date gives
        // different text per pattern, in the default locale.
        return format(R.string.dateTimeFormat_event_date_and_time, date);
    }

    public String getEventFullDate(Date date) {
        return format(R.string.dateTimeFormat_event_full_date, date);
    }

    public String getEventDateString(Date date) {
        return format(R.string.dateTimeFormat_event_date, date);
    }

    public String getEventTimeString(Date date) {
        return format(R.string.dateTimeFormat_time, date);
    }

    /** True when analytics events go to Firebase Analytics. */
    public boolean isUsingFirebaseAnalytics() {
        return getBoolean(R.bool.firebase_analytics);
    }

    /** True when the tenant's branding configuration is downloaded and used. */
    public boolean useBrandAutomationConfig() {
        return getBoolean(R.bool.brand_automation_config);
    }

    /** True when a signed-out device also registers for push notifications. */
    public boolean isUsingAnonymousPushNotifications() {
        return getBoolean(R.bool.anonymous_push_notifications);
    }

    public boolean hasFeaturePickupOnly() {
        return getBoolean(R.bool.feature_pickup_only);
    }

    /** Field sets to request an auction with, or null when the build names none. */
    public Fieldset[] getAuctionFieldsets() {
        // Example: an empty auction_fieldsets array gives null; an array of two names gives two
        // Fieldsets in the same order.
        return getFieldsets(R.array.auction_fieldsets);
    }

    /** Field sets to request an auction's details with, or null when the build names none. */
    public Fieldset[] getAuctionDetailFieldsets() {
        return getFieldsets(R.array.auction_detail_fieldsets);
    }

    /** Signing in through Auth0's screen rather than the app's own form. */
    public boolean isFeatureAuth0Login() {
        return getBoolean(R.bool.feature_auth0_login);
    }

    public boolean hasCompanyNameEnabled() {
        return getBoolean(R.bool.company_name_enabled);
    }

    /** Phone and fax numbers are edited as a country code picker plus the local number. */
    public boolean isFeatureEnableCountryPickerFields() {
        return getBoolean(R.bool.feature_country_picker_fields);
    }

    public boolean shouldUseCustomItemForSpinner() {
        return getBoolean(R.bool.custom_item_for_spinner);
    }

    public boolean isBirthYearSpinnerRequired() {
        return getBoolean(R.bool.birth_year_spinner_required);
    }

    public boolean isBonhamsBrand() {
        return getBoolean(R.bool.bonhams_brand);
    }

    public boolean isUsingProfileWithTitle() {
        return getBoolean(R.bool.profile_with_title);
    }

    public boolean isUsingIdentificationReferences() {
        return getBoolean(R.bool.identification_references);
    }

    public String editUserActivityToolbarTitle() {
        return getResources().getString(R.string.edit_user_toolbar_title);
    }

    /** The publishable key that card details are tokenized with at Stripe. */
    public String getStripeToken() {
        // Returned as stored, with no empty-to-null mapping, unlike getServerUrl.
        return getResources().getString(R.string.stripe_publishable_key);
    }

    /** The error reporter's project key (DSN); empty turns reporting off. */
    public String getApiSentryKey() {
        return getResources().getString(R.string.api_sentry_key);
    }

    /** The NMI public key, as ***tokenId|base64 certificate***. */
    public String getNMIToken() {
        // Returned as one string; splitting it into its parts is left to callers.
        return getResources().getString(R.string.nmi_public_key);
    }

    // --- auctions list, auction info and lots (res/values/auctions.xml) ---

    public boolean isLiveSalesEnabled() {
        return getBoolean(R.bool.live_sales_enabled);
    }

    public boolean isJoinLiveAuctionNowBadgeEnabled() {
        // Read separately from isLiveSalesEnabled; any dependency between the two switches lies
        // with callers.
        return getBoolean(R.bool.join_live_auction_now_badge);
    }

    public boolean isAuctionListRowBadgeVisible() {
        return getBoolean(R.bool.auction_list_row_badge_visible);
    }

    public boolean isAuctionShareEnabled() {
        return getBoolean(R.bool.auction_share_enabled);
    }

    public boolean isJumpToLotEnabled() {
        return getBoolean(R.bool.jump_to_lot_enabled);
    }

    public boolean isLotFilteringEnabled() {
        return getBoolean(R.bool.lot_filtering_enabled);
    }

    public boolean showFilterMenuForTimedAuctions() {
        return getBoolean(R.bool.filter_menu_for_timed_auctions);
    }

    public boolean showStartAuctionTimedView() {
        return getBoolean(R.bool.start_auction_timed_view);
    }

    public boolean isTimedChoiceBidding() {
        return getBoolean(R.bool.timed_choice_bidding);
    }

    public boolean isCroppingForAuctionImageDisabled() {
        return getBoolean(R.bool.auction_image_cropping_disabled);
    }

    public boolean isNucoBrand() {
        return getBoolean(R.bool.nuco_brand);
    }

    public boolean isUsingSquareLotListRowImage() {
        return getBoolean(R.bool.square_lot_list_row_image);
    }

    public boolean hasBuyersPremiumSupport() {
        return getBoolean(R.bool.buyers_premium_support);
    }

    public boolean hideEndedTextForPassedState() {
        return getBoolean(R.bool.hide_ended_text_for_passed_state);
    }

    public boolean isHideEstimationPriceWhenAnyLotStatusPresent() {
        return getBoolean(R.bool.hide_estimate_when_lot_status_present);
    }

    public boolean isUsingCustomLiveNowColor() {
        return getBoolean(R.bool.custom_live_now_color);
    }

    /** Hours a calendar event lasts when the auction gives no duration. */
    public int getEventDefaultDuration() {
        // An integer count of hours, used as is with no check for zero or negative values.
        return getResources().getInteger(R.integer.event_default_duration_hours);
    }

    /** The auction house's phone number, or null when the build sets none. */
    public String getContactPhoneNumber() {
        String phone = getResources().getString(R.string.contact_phone_number);
        // Same empty-to-null rule as getServerUrl.
        return TextUtils.isEmpty(phone) ? null : phone;
    }

    /** The auction house's email address, or null when the build sets none. */
    public String getContactEmailAddress() {
        String email = getResources().getString(R.string.contact_email_address);
        return TextUtils.isEmpty(email) ? null : email;
    }

    /** The link shown above the shop's cart, or "" for none. */
    public String getRetailCartHeaderUrl() {
        // Unlike the contact getters, an empty value is returned as is, not as null.
        return getResources().getString(R.string.retail_cart_header_url);
    }

    /** The title of the link shown above the shop's cart, or "" for none. */
    public String getRetailCartHeaderUrlTitle() {
        return getResources().getString(R.string.retail_cart_header_url_title);
    }

    /** Whether the registration forms' address spinners show their choice in capitals. */
    public boolean isFeatureEnableUppercaseAuctionRegistrationFields() {
        return getBoolean(R.bool.feature_enable_uppercase_auction_registration_fields);
    }

    // Lot page and bidding (area 04)

    public boolean isRealEstateHybrid() {
        return getBoolean(R.bool.real_estate_hybrid);
    }

    public boolean isProxyBiddingEnabled() {
        return getBoolean(R.bool.proxy_bidding_enabled);
    }

    public boolean isGroupBiddingEnabled() {
        return getBoolean(R.bool.group_bidding_enabled);
    }

    public boolean hideLotNumberAndBidButtonsWhenBiddingIsDisabled() {
        return getBoolean(R.bool.hide_lot_number_and_bid_buttons_when_bidding_disabled);
    }

    public boolean isAllowingLowerBids() {
        return getBoolean(R.bool.allowing_lower_bids);
    }

    public boolean isBlockAbsenteeBidsBelowStartingPrice() {
        // Read independently of isAllowingLowerBids; each switch has its own resource.
        return getBoolean(R.bool.block_absentee_bids_below_starting_price);
    }

    public boolean isUsingPerLotCustomIncrement() {
        return getBoolean(R.bool.per_lot_custom_increment);
    }

    /** The highest amount the bid steps go up to. */
    public java.math.BigDecimal getMaximumBidAmount() {
        // Parsed on every call; text that is not a decimal number makes the BigDecimal constructor
        // throw NumberFormatException. Example: "5000.50" gives 5000.50 with scale 2.
        return new java.math.BigDecimal(getResources().getString(R.string.maximum_bid_amount));
    }

    public boolean isBlankBackgroundForEmptyScreenEnabled() {
        return getBoolean(R.bool.blank_background_for_empty_screen);
    }

    public boolean shouldShowEmptyViewWithoutRegistration() {
        return getBoolean(R.bool.empty_view_without_registration);
    }

    private Fieldset[] getFieldsets(int id) {
        final String[] names = getResources().getStringArray(id);
        // Null rather than an empty array, so callers check for null, not for length.
        if (names.length == 0) {
            return null;
        }
        final Fieldset[] fieldsets = new Fieldset[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each name is converted through Fieldset.valueOf, keeping the order of the resource
            // array.
            fieldsets[i] = Fieldset.valueOf(names[i]);
        }
        return fieldsets;
    }
}
