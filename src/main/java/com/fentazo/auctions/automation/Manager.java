/*
 * Base class holding a context and a branding response for managers that read one part of the
 * branding.
 */
package com.fentazo.auctions.automation;

import android.content.Context;

/**
 * Base of the managers that read one part of the tenant's branding; the branding may be null, when
 * the app's default branding is used.
 */
public abstract class Manager
{
    protected final Context mContext;
    /**
     * Null when no branding is loaded, so subclasses must check it before use.
     */
    protected final BrandingResponse mBrandingResponse;

    public Manager(Context context, BrandingResponse brandingResponse)
    {
        mContext = context;
        mBrandingResponse = brandingResponse;
    }
}
