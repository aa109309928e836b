/*
 * Plain data holder for branding settings: fifteen boolean flags plus an analytics key and a
 * client base URL string, each with a getter and a setter. Nothing validates the values or ties
 * them to each other; booleans start false and strings start null until set. VariableManager reads
 * client_base_url_string to build page paths.
 */
package com.fentazo.auctions.automation;

public class Variables
{
    /**
     * Field names are snake_case and the accessors keep them, so accessor names mix prefixes with
     * underscores.
     */
    private boolean menu_has_top_bar;
    private boolean menu_has_search_bar;
    private boolean menu_has_logo;
    private boolean menu_has_headers;
    private boolean menu_label_is_uppercase;
    private boolean has_buyers_premium_support;
    /**
     * Its getter is named exactly like the field, with no is or get prefix; the same holds for
     * four more flags below.
     */
    private boolean is_using_max_spendable;
    private boolean menu_items_have_icons;
    private boolean should_open_external_links_in_safari;
    private boolean has_information_about_maximum_bid;
    private boolean is_using_max_spendable_in_registration;
    private boolean is_using_anonymous_user_description_in_bidding_room;
    private boolean is_using_only_low_estimate;
    private boolean is_live_bidding_use_half_increment;
    private boolean should_display_build_number;
    /**
     * Null until set; no default is supplied.
     */
    private String google_analytics_key;
    /**
     * VariableManager places this value between slashes in page paths, so a null value here
     * becomes the text "null", as in "/null/about-us".
     */
    private String client_base_url_string;

    /**
     * Boolean getters use the is prefix followed by the field name, except for the five flags
     * whose names already start with is_ or is_live.
     */
    public boolean isMenu_has_top_bar()
    {
        return menu_has_top_bar;
    }

    public void setMenu_has_top_bar(boolean menu_has_top_bar)
    {
        this.menu_has_top_bar = menu_has_top_bar;
    }

    public boolean isMenu_has_search_bar()
    {
        return menu_has_search_bar;
    }

    public void setMenu_has_search_bar(boolean menu_has_search_bar)
    {
        this.menu_has_search_bar = menu_has_search_bar;
    }

    public boolean isMenu_has_logo()
    {
        return menu_has_logo;
    }

    public void setMenu_has_logo(boolean menu_has_logo)
    {
        this.menu_has_logo = menu_has_logo;
    }

    public boolean isMenu_has_headers()
    {
        return menu_has_headers;
    }

    public void setMenu_has_headers(boolean menu_has_headers)
    {
        this.menu_has_headers = menu_has_headers;
    }

    public boolean isMenu_label_is_uppercase()
    {
        return menu_label_is_uppercase;
    }

    public void setMenu_label_is_uppercase(boolean menu_label_is_uppercase)
    {
        this.menu_label_is_uppercase = menu_label_is_uppercase;
    }

    public boolean isHas_buyers_premium_support()
    {
        return has_buyers_premium_support;
    }

    public void setHas_buyers_premium_support(boolean has_buyers_premium_support)
    {
        this.has_buyers_premium_support = has_buyers_premium_support;
    }

    /**
     * Java keeps field and method names in separate namespaces, so this method can share the
     * field's name and simply return it.
     */
    public boolean is_using_max_spendable()
    {
        return is_using_max_spendable;
    }

    public void setIs_using_max_spendable(boolean is_using_max_spendable)
    {
        this.is_using_max_spendable = is_using_max_spendable;
    }

    public boolean isMenu_items_have_icons()
    {
        return menu_items_have_icons;
    }

    public void setMenu_items_have_icons(boolean menu_items_have_icons)
    {
        this.menu_items_have_icons = menu_items_have_icons;
    }

    public boolean isShould_open_external_links_in_safari()
    {
        return should_open_external_links_in_safari;
    }

    public void setShould_open_external_links_in_safari(boolean should_open_external_links_in_safari)
    {
        this.should_open_external_links_in_safari = should_open_external_links_in_safari;
    }

    public boolean isHas_information_about_maximum_bid()
    {
        return has_information_about_maximum_bid;
    }

    public void setHas_information_about_maximum_bid(boolean has_information_about_maximum_bid)
    {
        this.has_information_about_maximum_bid = has_information_about_maximum_bid;
    }

    public boolean is_using_max_spendable_in_registration()
    {
        return is_using_max_spendable_in_registration;
    }

    public void setIs_using_max_spendable_in_registration(boolean is_using_max_spendable_in_registration)
    {
        this.is_using_max_spendable_in_registration = is_using_max_spendable_in_registration;
    }

    public boolean is_using_anonymous_user_description_in_bidding_room()
    {
        return is_using_anonymous_user_description_in_bidding_room;
    }

    public void setIs_using_anonymous_user_description_in_bidding_room(boolean is_using_anonymous_user_description_in_bidding_room)
    {
        this.is_using_anonymous_user_description_in_bidding_room = is_using_anonymous_user_description_in_bidding_room;
    }

    public boolean is_using_only_low_estimate()
    {
        return is_using_only_low_estimate;
    }

    public void setIs_using_only_low_estimate(boolean is_using_only_low_estimate)
    {
        this.is_using_only_low_estimate = is_using_only_low_estimate;
    }

    public boolean is_live_bidding_use_half_increment()
    {
        return is_live_bidding_use_half_increment;
    }

    public void setIs_live_bidding_use_half_increment(boolean is_live_bidding_use_half_increment)
    {
        this.is_live_bidding_use_half_increment = is_live_bidding_use_half_increment;
    }

    public boolean isShould_display_build_number()
    {
        return should_display_build_number;
    }

    public void setShould_display_build_number(boolean should_display_build_number)
    {
        this.should_display_build_number = should_display_build_number;
    }

    /**
     * Returns null if the setter was never called.
     */
    public String getGoogle_analytics_key()
    {
        return google_analytics_key;
    }

    public void setGoogle_analytics_key(String google_analytics_key)
    {
        this.google_analytics_key = google_analytics_key;
    }

    public String getClient_base_url_string()
    {
        return client_base_url_string;
    }

    /**
     * Stored exactly as given; a value with a leading slash, such as "/shop", produces
     * "//shop/about-us" in VariableManager.
     */
    public void setClient_base_url_string(String client_base_url_string)
    {
        this.client_base_url_string = client_base_url_string;
    }
}
