/*
 * Holds an authentication response: access token, expiry string, error code, a flag against
 * auto-login and a message. hasError and isInvalidGrant check the raw error string, and getError
 * wraps it in an ErrorMessage.
 */
package com.fentazo.auctions.svc.node;

import android.text.TextUtils;

public class AuthObject {
    private String access_token;
    private String expires_in;
    private String error;
    private boolean disallow_auto_login;
    private String message;

    /**
     * Builds a new ErrorMessage on every call with the raw error as its message. When there is no
     * error the message is null, so call hasError first to tell the cases apart.
     */
    public ErrorMessage getError() {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = this.error;
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AuthObject{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", error='" + error + '\'' +
                ", disallow_auto_login=" + disallow_auto_login +
                ", message='" + message + '\'' +
                '}';
    }

    public boolean disallowAutoLogin() {
        return disallow_auto_login;
    }

    public String getAccessToken(){
        return access_token;
    }

    public String getExpiresIn(){
        return expires_in;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasError(){
        return error != null;
    }

    /**
     * Treats both null and "" as no message, whereas hasError checks only for null.
     */
    public boolean hasMessage() {
        return !TextUtils.isEmpty(message);
    }

    /**
     * Only the exact, case-sensitive "invalid_grant" matches. A null error gives false.
     */
    public boolean isInvalidGrant() {
        return (error != null && error.equals("invalid_grant"));
    }

}
