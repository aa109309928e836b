/*
 * Holds one banner message as Gson maps it from JSON: its text, an optional link URL, its row and
 * tenant ids, and created and last-updated times. Each field has a plain getter and setter. The
 * @SerializedName keys fix the JSON names apart from the Java field names.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class NotificationBannerMessage {
    /**
     * Kept as the server's string; nothing here parses it, so callers convert it if they need a
     * date.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("last_updated")
    private String lastUpdated;
    @SerializedName("message")
    private String message;
    @SerializedName("message_link_url")
    private String messageLinkUrl;
    @SerializedName("row_id")
    private String rowId;
    @SerializedName("tenant_id")
    private String tenantId;

    public String getCreatedAt()
    {
        return createdAt;
    }

    public String getLastUpdated()
    {
        return lastUpdated;
    }

    public String getMessage()
    {
        return message;
    }

    public String getMessageLinkUrl()
    {
        return messageLinkUrl;
    }

    public String getRowId()
    {
        return rowId;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public void setLastUpdated(String lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setMessageLinkUrl(String messageLinkUrl)
    {
        this.messageLinkUrl = messageLinkUrl;
    }

    public void setRowId(String rowId)
    {
        this.rowId = rowId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }
}
