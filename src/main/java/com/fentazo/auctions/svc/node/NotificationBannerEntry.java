/*
 * Adds a NotificationBannerResponse payload to whatever GenericServerResponse carries.
 */
package com.fentazo.auctions.svc.node;

public class NotificationBannerEntry extends GenericServerResponse {

    private NotificationBannerResponse response;

    public NotificationBannerResponse getResponse()
    {
        return response;
    }

    public void setResponse(NotificationBannerResponse response)
    {
        this.response = response;
    }
}
