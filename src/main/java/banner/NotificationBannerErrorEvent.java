/*
 * Carries the failure's Throwable to subscribers through BaseErrorEvent.getError.
 */
package banner;

import base.BaseErrorEvent;

/**
 * The notification banner could not be loaded.
 */
public class NotificationBannerErrorEvent extends BaseErrorEvent {

    public NotificationBannerErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
