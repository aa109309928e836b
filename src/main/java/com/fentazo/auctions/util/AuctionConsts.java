package com.fentazo.auctions.util;

/**
 * Class AuctionConsts define all hardcoded authentication keys, such as:<br>
 * auth2 tokens, auth0 keys, other ..<br>
 * <WARNING>:<br>
 * All keys defined on prod, must be kept protected.<br>
 * Never expose them to public.<br>
 */
public class AuctionConsts {

    /*
     * GCM_SENDER_ID
     */
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Build-time configuration values referenced by name from other classes.
     */
    public static final String ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY";
    public static final String OAUTH_CLIENT_USER = "YOUR_OAUTH_CLIENT_ID";
    public static final String OAUTH_CLIENT_PASS = "YOUR_OAUTH_CLIENT_SECRET";
    /**
     * Empty values mean the corresponding service is not configured in this build.
     */
    public static final String STRIPE_TOKEN = "";
    public static final String BRAINTREE_TOKEN = "";
    public static final String NMI_TOKEN = "";
    public static final String ANALYTICS_GOOGLE_DEV = "";
    public static final String ANALYTICS_GOOGLE_PROD = "YOUR_ANALYTICS_TRACKING_ID";
    public static final String APPCENTER_APP_ID = "YOUR_APPCENTER_APP_ID";
}
