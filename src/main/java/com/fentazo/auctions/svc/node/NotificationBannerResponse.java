/*
 * Holds the list of banner messages that Gson reads from the JSON key "banner_message"; the list
 * stays null when that key is absent.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationBannerResponse {

    @SerializedName("banner_message")
    private List<NotificationBannerMessage> bannerMessage;

    public List<NotificationBannerMessage> getBannerMessage()
    {
        return bannerMessage;
    }

    public void setBannerMessage(List<NotificationBannerMessage> bannerMessage)
    {
        this.bannerMessage = bannerMessage;
    }
}
