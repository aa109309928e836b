/*
 * Empty marker type; LogoTarget receives it in load and later casts it to ActivityResultHandler.
 */
package com.fentazo.auctions.automation;

public interface BrandingListener
{
}
