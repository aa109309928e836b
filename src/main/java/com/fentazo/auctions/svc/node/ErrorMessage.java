/*
 * Holds an error reply from the server, along with contact, sign-in and payment fields, and is
 * Serializable so the whole object can be passed along. getMessage returns the server text, except
 * for one error class, where it substitutes an app string resource. toString lists every field in
 * a single line.
 */
package com.fentazo.auctions.svc.node;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseApplication;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ErrorMessage implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization match saved instances to this class even
     * after its members change in compatible ways.
     */
    private static final long serialVersionUID = -1613969906175547625L;
    public String message;

    /**
     * Gson fills this from the JSON key "class", which Java cannot use as a field name.
     */
    @SerializedName("class") public String errorClass;
    public String[] superclasses;

    public String phone_number;

    public String email_address;
    public String given_name;
    public String family_name;


    public String facebook_uid;
    public String access_token;

    public String payment_intent_client_secret;

    public String getMessage() {
        String str = message;

        // Calling equals on the literal keeps a null errorClass from throwing; any other class, or
        // null, returns message unchanged, and that may itself be null.
        if ("BID_LOW".equals(errorClass)) {
            // The text comes from the error_bid_low string resource, so it follows the app's
            // resources rather than the server's wording.
            str = BaseApplication.getAppInstance()
                                 .getApplicationContext()
                                 .getString(R.string.error_bid_low);
        }

        return str;
    }

    @Override
    public String toString() {
        return "ErrorMessage{"
               + "message='"
               + message
               + '\''
               + ", errorClass='"
               + errorClass
               + '\''
               + ", superclasses="
               + Arrays.toString(superclasses)
               + ", phone_number='"
               + phone_number
               + '\''
               + ", email_address='"
               + email_address
               + '\''
               + ", name='"
               + given_name + " " + family_name
               + '\''
               + ", facebook_uid='"
               + facebook_uid
               + '\''
               + ", access_token='"
               + access_token
               + '\''
               + ", payment_intent_client_secret='"
               + payment_intent_client_secret
               + '\''
               + '}';
    }
}
