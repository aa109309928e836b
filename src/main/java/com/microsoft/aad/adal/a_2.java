package com.microsoft.aad.adal;

/**
 * Why a sign-in failed; c describes it.
 */
public enum a_2 {
    AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED("Refresh token failed and the prompt is not allowed"),
    NO_NETWORK_CONNECTION_POWER_OPTIMIZATION("No network connection: the device is in doze mode or the app in standby");

    public final String c;

    a_2(String description) {
        this.c = description;
    }
}
