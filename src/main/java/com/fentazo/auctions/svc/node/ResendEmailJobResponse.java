/*
 * Server response whose payload under the JSON key response is a resend-email result; apart from
 * the inherited generic fields, it exposes only that payload.
 */
package com.fentazo.auctions.svc.node;

import com.fentazo.auctions.event.ResendEmailResponse;
import com.google.gson.annotations.SerializedName;

public class ResendEmailJobResponse extends GenericServerResponse{

    @SerializedName("response")
    private ResendEmailResponse resendEmailResponse;

    public ResendEmailResponse getResendEmailResponse() {
        return resendEmailResponse;
    }
}
