/*
 * Immutable event: the fetched response is set once at construction, and subscribers read it
 * straight from the public field.
 */
package banner;

import com.fentazo.auctions.svc.node.NotificationBannerResponse;

/**
 * The notification banner was fetched; response holds its messages.
 */
public class NotificationBannerSuccessEvent {

    public final NotificationBannerResponse response;

    public NotificationBannerSuccessEvent(NotificationBannerResponse response) {
        this.response = response;
    }
}
