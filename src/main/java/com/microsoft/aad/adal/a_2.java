/*
 * Each constant carries fixed description text in c, set by the constructor. Ordinals follow
 * declaration order, so inserting a constant shifts the ordinals of the ones after it.
 */
package com.microsoft.aad.adal;

/**
 * Why a sign-in failed; c describes it.
 */
public enum a_2 {
    AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED("Refresh token failed and the prompt is not allowed"),
    NO_NETWORK_CONNECTION_POWER_OPTIMIZATION("No network connection: the device is in doze mode or the app in standby"),
    DEVELOPER_AUTHORITY_CAN_NOT_BE_VALIDED("The authority could not be validated"),
    AUTHORIZATION_CODE_NOT_EXCHANGED_FOR_TOKEN("Authorization code not exchanged for token");

    public final String c;

    a_2(String description) {
        this.c = description;
    }
}
