/*
 * Turns the branding's colour strings into int colours for the UI. Each getter parses one Colors
 * string and uses a fixed default when that string is missing, empty or does not parse. Nothing is
 * cached, so every call parses again.
 */
package com.fentazo.auctions.automation;

import android.graphics.Color;

/**
 * The tenant's branding colours as int colours, parsed from the strings of its Colors; a colour the
 * branding leaves out, or one that does not parse, falls back to the app's default.
 */
public class ColorManager {

    private static final int DEFAULT_NAVIGATION_BAR = 0xFF1B3A5C;
    private static final int DEFAULT_NAVIGATION_BAR_TEXT = 0xFFFFFFFF;
    private static final int DEFAULT_BRAND = 0xFF1B3A5C;
    private static final int DEFAULT_BIDDING = 0xFF2E7D32;
    private static final int DEFAULT_WINNING = 0xFF2E7D32;
    private static final int DEFAULT_LIVE_NOW = 0xFFC62828;
    private static final int DEFAULT_TEXT = 0xFF333333;
    private static final int DEFAULT_IMAGE_BACKGROUND = 0xFFDDDDDD;

    private final Colors colors;

    public ColorManager(Colors colors) {
        // A null Colors is replaced by an empty one, so the getters never dereference null.
        this.colors = colors != null ? colors : new Colors();
    }

    /**
     * For example, "#FF0000" gives 0xFFFF0000. Null, an empty string, or text that
     * Color.parseColor rejects all return the fallback.
     */
    private static int parse(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int getNavigationBarColor() {
        return parse(colors.getNavigationBarColor(), DEFAULT_NAVIGATION_BAR);
    }

    public int getNavigationBarTextColor() {
        return parse(colors.getNavigationBarTextColor(), DEFAULT_NAVIGATION_BAR_TEXT);
    }

    public int getThemeColor() {
        return parse(colors.getBrandColor(), DEFAULT_BRAND);
    }

    /**
     * The colour of "join the live auction" actions and badges.
     */
    public int getJoinAuctionColor() {
        // The join-auction colour and the "now" overlay both read the live-now colour and share
        // its default.
        return parse(colors.getLiveNowColor(), DEFAULT_LIVE_NOW);
    }

    public int getOverlayBidding() {
        return parse(colors.getBiddingColor(), DEFAULT_BIDDING);
    }

    public int getOverlayWon() {
        // The "won" overlay uses the winning label's text colour.
        return parse(colors.getWinningLabelTextColor(), DEFAULT_WINNING);
    }

    public int getOverlayNow() {
        return parse(colors.getLiveNowColor(), DEFAULT_LIVE_NOW);
    }

    public int getTextColorSold() {
        // The "sold" text uses the current-bid label colour.
        return parse(colors.getCurrentBidLabelColor(), DEFAULT_TEXT);
    }

    public int getAuctionImageBackgroundColor() {
        return parse(colors.getAuctionImageBackgroundColor(), DEFAULT_IMAGE_BACKGROUND);
    }

    public int getButtonBackgroundColor() {
        return parse(colors.getButtonBackgroundColor(), DEFAULT_BRAND);
    }

    public int getButtonTextColor() {
        return parse(colors.getButtonTextColor(), DEFAULT_NAVIGATION_BAR_TEXT);
    }

    public int getSplashBackgroundColor() {
        return parse(colors.getSplashBackgroundColor(), DEFAULT_BRAND);
    }

    /**
     * Unlike the colours, this flag has no fallback; it comes straight from Colors.
     */
    public boolean isUsingWhiteTheme() {
        return colors.isUsesWhiteTheme();
    }
}
