/*
 * Holds one set of color settings and three on/off flags as a mutable bean, with no other logic.
 * Each color is a string, stored as given by its setter and returned unchanged by its getter. The
 * flags are stored as ints and exposed as booleans: a getter reads 1 as true and anything else as
 * false, and a setter writes 1 or 0. A new instance starts with every color null and every flag
 * false, so callers must set a value before reading anything but the defaults.
 */
package com.fentazo.auctions.automation;

public class Colors {
    /**
     * The twenty-eight color fields from here down to the live bidding strip field are plain
     * strings with no format check. Any string, including null or an empty one, is kept as it is.
     * A field that was never set stays null and its getter returns null, so callers must handle
     * that case themselves.
     */
    private String navigationBarColor;
    private String navigationBarTextColor;
    private String brandColor;
    private String brandDarkColor;
    private String outbidLabelColor;
    private String overlayOutbidBackgroundColor;
    private String biddingColor;
    private String currentBidLabelColor;
    private String winningLabelTextColor;
    private String winningOverlayBackgroundColor;
    private String biddingLabelTextColor;
    private String outBidMaxLabelTextColor;
    private String reservePriceLabelTextColor;
    private String maxBidLabelTextColor;
    private String auctionImageBackgroundColor;
    private String watchedStarColor;
    private String checkboxTintColor;
    private String liveNowColor;
    private String segmentedControlActiveTextColor;
    private String segmentedControlBorderColor;
    private String segmentedControlTextColor;
    private String segmentedControlBackgroundColor;
    private String buttonBackgroundColor;
    private String buttonTextColor;
    private String loginBackgroundColor;
    /**
     * The field name does not follow the same pattern as its accessors,
     * getLoginButtonBackgroundColor and setLoginButtonBackgroundColor. Renaming the field does not
     * rename the accessors, and renaming the accessors does not rename the field.
     */
    private String button_loginBackgroundColor;
    private String splashBackgroundColor;
    /**
     * As with the login button field, this field's name differs from its accessors,
     * getLiveBiddingStripSliderForegroundColor and setLiveBiddingStripSliderForegroundColor, so
     * renaming one does not rename the other.
     */
    private String live_biddingStripSliderForegroundColor;
    /**
     * The flags are ints rather than booleans, and the getters test for equality with 1. The
     * default of 0 therefore reads as false. Any stored value other than 1, such as 2 or -1, also
     * reads as false.
     */
    private int usesWhiteMenu;
    private int usesWhiteTheme;
    /**
     * This flag is read through isUsingLightStatusBar. Its accessor name uses "Using" where the
     * other two flags use "Uses".
     */
    private int usesLightStatusBar;

    public String getNavigationBarColor() {
        return navigationBarColor;
    }

    public String getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public String getBrandDarkColor() {
        return brandDarkColor;
    }

    public String getOutbidLabelColor() {
        return outbidLabelColor;
    }

    public String getOverlayOutbidBackgroundColor() {
        return overlayOutbidBackgroundColor;
    }

    public String getBiddingColor() {
        return biddingColor;
    }

    public String getCurrentBidLabelColor() {
        return currentBidLabelColor;
    }

    public String getWinningLabelTextColor() {
        return winningLabelTextColor;
    }

    public String getWinningOverlayBackgroundColor() {
        return winningOverlayBackgroundColor;
    }

    public String getBiddingLabelTextColor() {
        return biddingLabelTextColor;
    }

    public String getOutBidMaxLabelTextColor() {
        return outBidMaxLabelTextColor;
    }

    public String getReservePriceLabelTextColor() {
        return reservePriceLabelTextColor;
    }

    public String getMaxBidLabelTextColor() {
        return maxBidLabelTextColor;
    }

    public String getAuctionImageBackgroundColor() {
        return auctionImageBackgroundColor;
    }

    public String getWatchedStarColor() {
        return watchedStarColor;
    }

    public String getCheckboxTintColor() {
        return checkboxTintColor;
    }

    public String getLiveNowColor() {
        return liveNowColor;
    }

    public String getSegmentedControlActiveTextColor() {
        return segmentedControlActiveTextColor;
    }

    public String getSegmentedControlBorderColor() {
        return segmentedControlBorderColor;
    }

    public String getSegmentedControlTextColor() {
        return segmentedControlTextColor;
    }

    public String getSegmentedControlBackgroundColor() {
        return segmentedControlBackgroundColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getLoginBackgroundColor () {
        return loginBackgroundColor;
    }

    /**
     * Returns the value of button_loginBackgroundColor, which is null until
     * setLoginButtonBackgroundColor has been called.
     */
    public String getLoginButtonBackgroundColor() {
        return button_loginBackgroundColor;
    }

    public String getSplashBackgroundColor () {
        return splashBackgroundColor;
    }

    /**
     * Returns the value of live_biddingStripSliderForegroundColor, which is null until the
     * matching setter has been called.
     */
    public String getLiveBiddingStripSliderForegroundColor () {
        return live_biddingStripSliderForegroundColor;
    }

    /**
     * Returns true only when the stored int is exactly 1. For example, a new instance holds 0 and
     * returns false. After setUsesWhiteMenu(true), the field holds 1 and this returns true.
     */
    public boolean isUsesWhiteMenu() {
        return usesWhiteMenu == 1;
    }
    public boolean isUsesWhiteTheme() {
        return usesWhiteTheme == 1;
    }
    /**
     * Uses the same exactly-1 test on usesLightStatusBar. The field starts at 0, so on a new
     * instance this returns false.
     */
    public boolean isUsingLightStatusBar() {
        return usesLightStatusBar == 1;
    }

    /**
     * Each color setter stores the reference it is given without checking it, and replaces any
     * earlier value. Passing null makes the matching getter return null again.
     */
    public void setNavigationBarColor(String navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public void setNavigationBarTextColor(String navigationBarTextColor) {
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public void setBrandColor(String brandColor) {
        this.brandColor = brandColor;
    }

    public void setBrandDarkColor(String brandDarkColor) {
        this.brandDarkColor = brandDarkColor;
    }

    public void setOutbidLabelColor(String outbidLabelColor) {
        this.outbidLabelColor = outbidLabelColor;
    }

    public void setOverlayOutbidBackgroundColor(String overlayOutbidBackgroundColor) {
        this.overlayOutbidBackgroundColor = overlayOutbidBackgroundColor;
    }

    public void setBiddingColor(String biddingColor) {
        this.biddingColor = biddingColor;
    }

    public void setCurrentBidLabelColor(String currentBidLabelColor) {
        this.currentBidLabelColor = currentBidLabelColor;
    }

    public void setWinningLabelTextColor(String winningLabelTextColor) {
        this.winningLabelTextColor = winningLabelTextColor;
    }

    public void setWinningOverlayBackgroundColor(String winningOverlayBackgroundColor) {
        this.winningOverlayBackgroundColor = winningOverlayBackgroundColor;
    }

    public void setBiddingLabelTextColor(String biddingLabelTextColor) {
        this.biddingLabelTextColor = biddingLabelTextColor;
    }

    public void setOutBidMaxLabelTextColor(String outBidMaxLabelTextColor) {
        this.outBidMaxLabelTextColor = outBidMaxLabelTextColor;
    }

    public void setReservePriceLabelTextColor(String reservePriceLabelTextColor) {
        this.reservePriceLabelTextColor = reservePriceLabelTextColor;
    }

    public void setMaxBidLabelTextColor(String maxBidLabelTextColor) {
        this.maxBidLabelTextColor = maxBidLabelTextColor;
    }

    public void setAuctionImageBackgroundColor(String auctionImageBackgroundColor) {
        this.auctionImageBackgroundColor = auctionImageBackgroundColor;
    }

    public void setWatchedStarColor(String watchedStarColor) {
        this.watchedStarColor = watchedStarColor;
    }

    public void setCheckboxTintColor(String checkboxTintColor) {
        this.checkboxTintColor = checkboxTintColor;
    }

    public void setLiveNowColor(String liveNowColor) {
        this.liveNowColor = liveNowColor;
    }

    public void setSegmentedControlActiveTextColor(String segmentedControlActiveTextColor) {
        this.segmentedControlActiveTextColor = segmentedControlActiveTextColor;
    }

    public void setSegmentedControlBorderColor(String segmentedControlBorderColor) {
        this.segmentedControlBorderColor = segmentedControlBorderColor;
    }

    public void setSegmentedControlTextColor(String segmentedControlTextColor) {
        this.segmentedControlTextColor = segmentedControlTextColor;
    }

    public void setSegmentedControlBackgroundColor(String segmentedControlBackgroundColor) {
        this.segmentedControlBackgroundColor = segmentedControlBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setLoginBackgroundColor(String loginBackgroundColor) {
        this.loginBackgroundColor = loginBackgroundColor;
    }

    /**
     * Writes the value into button_loginBackgroundColor, which getLoginButtonBackgroundColor then
     * returns.
     */
    public void setLoginButtonBackgroundColor(String button_loginBackgroundColor) {
        this.button_loginBackgroundColor = button_loginBackgroundColor;
    }

    public void setSplashBackgroundColor(String splashBackgroundColor) {
        this.splashBackgroundColor = splashBackgroundColor;
    }

    /**
     * Writes the value into live_biddingStripSliderForegroundColor, which
     * getLiveBiddingStripSliderForegroundColor then returns.
     */
    public void setLiveBiddingStripSliderForegroundColor(String live_biddingStripSliderForegroundColor) {
        this.live_biddingStripSliderForegroundColor = live_biddingStripSliderForegroundColor;
    }

    /**
     * Maps true to 1 and false to 0, so the value reads back unchanged through isUsesWhiteMenu.
     * Calling this also replaces any other int that may have been stored in the field.
     */
    public void setUsesWhiteMenu(boolean usesWhiteMenu) {
        this.usesWhiteMenu = usesWhiteMenu ? 1 : 0;
    }
    /**
     * Works the same way for usesWhiteTheme. Passing true stores 1 and passing false stores 0, so
     * isUsesWhiteTheme returns exactly the value that was set.
     */
    public void setUsesWhiteTheme(boolean usesWhiteTheme) {
        this.usesWhiteTheme = usesWhiteTheme ? 1 : 0;
    }

}
