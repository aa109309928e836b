/*
 * Posted when the branding download or save throws; it carries the throwable.
 */
package com.fentazo.auctions.automation;

import base.BaseErrorEvent;

/**
 * The branding configuration could not be downloaded and no cached copy can be used.
 */
public final class BrandingDownloadErrorEvent extends BaseErrorEvent {

    public BrandingDownloadErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
