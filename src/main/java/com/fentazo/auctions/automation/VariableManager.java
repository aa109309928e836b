/*
 * Holds the Variables from a branding response and builds site page paths from its client base
 * URL. The context-only constructor leaves Variables null, so getVariables returns null and paths
 * get an empty base.
 */
package com.fentazo.auctions.automation;

import android.content.Context;

public class VariableManager extends Manager
{

    private Variables mVariables;

    public VariableManager(Context context, BrandingResponse brandingResponse)
    {
        super(context, brandingResponse);
        // brandingResponse is dereferenced here, so a null response throws; use the context-only
        // constructor in that case.
        mVariables = brandingResponse.getVariables();
    }

    public VariableManager(Context context)
    {
        super(context, null);
    }

    public String getClientBaseUrl()
    {
        return mVariables != null ? mVariables.getClient_base_url_string() : "";
    }

    public Variables getVariables()
    {
        return mVariables;
    }


    public String getAboutUsUrl()
    {
        // A base of "shop" gives "/shop/about-us"; the other two paths differ only in their last
        // segment.
        return String.format("/%1$s/about-us", getClientBaseUrl());
    }

    public String getHowBiddingWorksUrl()
    {
        return String.format("/%1$s/how-bidding-works", getClientBaseUrl());
    }

    public String getTermsAndConditionsUrl()
    {
        return String.format("/%1$s/terms-and-conditions-root", getClientBaseUrl());
    }
}
