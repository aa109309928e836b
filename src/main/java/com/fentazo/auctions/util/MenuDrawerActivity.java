/*
 * Base for screens that sit inside a navigation drawer. setContentView wraps each subclass layout
 * in a shared drawer shell and fills the drawer with one entry per enum option, and onCreate then
 * wires the toolbar toggle to that drawer. Tapping an entry opens its screen; for the three web
 * page entries it also builds the page URL. Between onStart and onStop the screen is registered on
 * the event bus when it declares onEvent methods. Back closes an open drawer before anything else.
 */
package com.fentazo.auctions.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.ToolbarActivity;

/**
 * A screen with the app's menu drawer beside its own layout. The drawer lists an entry for each
 * screen that can be opened from anywhere; the entry of the current screen is marked selected.
 */
public abstract class MenuDrawerActivity extends ToolbarActivity implements View.OnClickListener, MenuDrawerActivityListener {

    /**
     * The drawer's entries, in the order they are listed, each with the screen it opens.
     */
    public enum MenuDrawerOption {
        /**
         * Entries appear in this order because the list is filled from values(). The last three
         * share one screen, and onClick tells them apart by option.
         */
        AUCTIONS(R.string.menudrawer_auctions, HomeActivity.class),
        CONSIGN(R.string.menudrawer_sell_item, com.fentazo.auctions.ui.SellProcessActivity.class),
        RETAIL(R.string.menudrawer_retail, com.fentazo.auctions.retail.ui.RetailActivity.class),
        ACCOUNT(R.string.menudrawer_account, com.fentazo.auctions.ui.AuthActivity.class),
        MY_BIDS(R.string.menudrawer_my_bids, com.fentazo.auctions.ui.UserBidsActivity.class),
        WATCHED_LOTS(R.string.menudrawer_watched_lots, com.fentazo.auctions.ui.WatchedLotsActivity.class),
        WATCHED_ARTISTS(R.string.menudrawer_watched_artists, com.fentazo.auctions.ui.WatchedArtistsActivity.class),
        ABOUT_US(R.string.menudrawer_about_us, com.fentazo.auctions.ui.WebViewActivity.class),
        HOW_BIDDING_WORKS(R.string.menudrawer_how_bidding_works, com.fentazo.auctions.ui.WebViewActivity.class),
        TERMS(R.string.menudrawer_terms, com.fentazo.auctions.ui.WebViewActivity.class);

        /**
         * String resource shown as the entry's label.
         */
        public final int titleId;
        /**
         * Activity class that the Intent in onClick targets.
         */
        public final Class<?> screen;

        MenuDrawerOption(int titleId, Class<?> screen) {
            this.titleId = titleId;
            this.screen = screen;
        }
    }

    /**
     * Set only by setContentView, so every other method relies on that having run first.
     */
    private DrawerLayout drawerLayout;
    /**
     * Created in onCreate. It links the toolbar button to the drawer and switches between the
     * drawer and up indicators.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Compared with each entry to mark it selected, and in onClick to skip relaunching the current
     * screen.
     */
    public abstract MenuDrawerOption getSelectedMenuDrawerOption();

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the shell layout instead of the requested one; the requested layout goes into
        // the shell's content area below.
        super.setContentView(R.layout.activity_menu_drawer);
        drawerLayout = findViewById(R.id.menu_drawer_layout);
        // attachToRoot true adds the subclass layout straight into the content container, so
        // findViewById finds its views as usual.
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.menu_drawer_content), true);
        ViewGroup list = findViewById(R.id.menu_drawer_list);
        for (MenuDrawerOption option : MenuDrawerOption.values()) {
            if (option.screen == null) {
                continue;
            }
            // attachToRoot false takes layout parameters from the list without adding the view;
            // addView below adds it once it is set up.
            TextView entry = (TextView) LayoutInflater.from(this).inflate(R.layout.item_menu_drawer, list, false);
            entry.setText(option.titleId);
            // The tag is how onClick knows which option a tapped view stands for.
            entry.setTag(option);
            entry.setSelected(option == getSelectedMenuDrawerOption());
            entry.setOnClickListener(this);
            list.addView(entry);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This line needs drawerLayout already set, so setContentView must have run by the time
        // this onCreate reaches it; otherwise addDrawerListener below gets null.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.menudrawer_open, R.string.menudrawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the indicator match whether the drawer is open, including after state is
        // restored.
        drawerToggle.syncState();
        // Registered before the screen's own onCreate starts its first load, so that load's answer
        // can't arrive before the screen listens.
        registerForEvents();
    }

    /**
     * A screen with bus event handlers (public onEvent... methods) receives events while started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so a stopped screen gets no events. The
        // isRegistered check prevents a second registration after the call in onCreate.
        registerForEvents();
    }

    private void registerForEvents() {
        // getMethods lists public methods, inherited ones included, so one onEvent method anywhere
        // in the hierarchy is enough. The loop stops at the first match.
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && !de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                de.greenrobot.event.EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        // The check avoids unregistering a screen that never registered because it has no onEvent
        // methods.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    public void setMenuDrawerEnabled(boolean enabled) {
        // LOCKED_CLOSED keeps the drawer shut and ignores swipes; UNLOCKED lets the user open it
        // again.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // With the indicator off, the toggle no longer shows the drawer icon on the home button.
        drawerToggle.setDrawerIndicatorEnabled(enabled);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public boolean isActionBarDrawerIndicatorEnabled() {
        return drawerToggle.isDrawerIndicatorEnabled();
    }

    public boolean isMenuDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button taps while its indicator is enabled; other items fall
        // through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (isMenuDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A drawer entry opens its screen, unless it is the current one.
     */
    @Override
    public void onClick(View v) {
        // Views whose tag is null or not an option are ignored, because this activity can be the
        // click listener for other views too.
        if (!(v.getTag() instanceof MenuDrawerOption)) {
            return;
        }
        MenuDrawerOption option = (MenuDrawerOption) v.getTag();
        // The drawer closes even when the current screen's entry is tapped, which then opens
        // nothing.
        drawerLayout.closeDrawer(GravityCompat.START);
        if (option != getSelectedMenuDrawerOption()) {
            Intent intent = new Intent(this, option.screen);
            // CLEAR_TOP returns to an existing instance of the target in the task, closing the
            // screens above it, instead of stacking a duplicate.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (option.screen == com.fentazo.auctions.ui.WebViewActivity.class) {
                // The tenant's pages, on the server the settings name, as screens of their own.
                com.fentazo.auctions.automation.VariableManager pages = BaseApplication.getAppInstance().getBrandingController().getVariableManager();
                // TERMS falls into the last branch, as does any other option that targets the web
                // view screen.
                String path = option == MenuDrawerOption.ABOUT_US ? pages.getAboutUsUrl()
                        : option == MenuDrawerOption.HOW_BIDDING_WORKS ? pages.getHowBiddingWorksUrl() : pages.getTermsAndConditionsUrl();
                // The page path is appended directly to the server URL with no separator added.
                // ARG_TOP_LEVEL is true for all three pages.
                intent.putExtra(com.fentazo.auctions.ui.WebViewActivity.ARG_PAGE, com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs.getServerUrl() + path)
                        .putExtra(com.fentazo.auctions.ui.WebViewActivity.ARG_TOP_LEVEL, true);
            }
            startActivity(intent);
        }
    }

    /**
     * Shows the dialog once the drawer has closed.
     */
    @Override
    public void showInfoDialog(String message) {
        // Posting puts the dialog on the view's message queue, so it is shown after the work
        // already queued rather than during this call.
        drawerLayout.post(new MenuDrawerDialogRunnable(this, createInfoDialog(message), 0));
    }
}
