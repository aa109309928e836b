/*
 * The branding configuration mapped from its JSON by Gson, with field names that match the JSON
 * keys, such as updated_at.
 */
package com.fentazo.auctions.automation;

import java.util.Map;

/**
 * The tenant's branding configuration as the server sends it: its revision and update time, its
 * colours and settings, and the URLs of its images by name ("logo", "logo_big", "logo_login").
 */
public class BrandingResponse
{
    private String revision;
    private String updated_at;
    private Colors colors;
    private Variables variables;
    /**
     * Maps image names to their URLs.
     */
    private Map<String, String> images;

    public String getRevision()
    {
        return revision;
    }

    public String getUpdated_at()
    {
        return updated_at;
    }

    public Colors getColors()
    {
        return colors;
    }

    public Variables getVariables()
    {
        return variables;
    }

    /**
     * Null when the branding names no images.
     */
    public Map<String, String> getImages()
    {
        return images;
    }
}
