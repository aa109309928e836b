/*
 * Hosts the retail shop screen. On first creation it builds an authenticated OkHttp client for the
 * shop's /api/graphql endpoint from the user's shop entry, wires the resulting client into the
 * application-wide ShopComponent and starts a ShopLoader, showing a progress bar until an InitShop
 * success or failure event arrives over EventBus. Once the shop is ready it adds a ShopFragment as
 * the base screen, and later EventBus messages push cart, checkout or shop fragments through
 * replaceFragment onto the back stack. Back presses go first to listeners of the application's
 * BackPressedNotifier, and EventBus delivery to this activity is limited to the span between
 * onStart and onStop.
 */
package com.fentazo.auctions.retail.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.compose.material.r4_2;
import androidx.compose.material.t4_2;
import androidx.core.util.h_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.velocity.StringUtils;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.shop.InitShopFailedMessage;
import com.fentazo.auctions.retail.shop.InitShopSuccessfulMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutFailedMessage;
import com.fentazo.auctions.retail.shop.cart.load_checkout_url.LoadCheckoutSuccessfulMessage;
import com.fentazo.auctions.retail.ui.dialogs.DialogEmptyCart$BrowseRetailMessage;
import com.fentazo.auctions.retail.ui.dialogs.GoToCartMessage;
import com.fentazo.auctions.svc.node.ShopifyEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.MenuDrawerActivity;

import de.greenrobot.event.EventBus;

import checks.NullChecks;

import retailui.CheckoutFragment;
import retailui.RetailListener;

import emptycart.EmptyCartDialog;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cartdialog.CartDialog;

import datasource.RetailDataSource;

import loaders.ShopLoader;

import logging.LoggingInterceptor;

import modules.RetailModule;

import repository.RetailRepository;

import shopfront.ShopFragment;

import navigation.BackPressedNotifier;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import graph.AuthInterceptor;
import graph.ApiConfig;
import graph.CachePolicy;
import graph.ExpiringCachePolicy;
import graph.Preconditions;
import graph.Scheduler;

import cart.ShoppingCartFragment;

import store.ShopComponent;

public class RetailActivity extends MenuDrawerActivity implements RetailListener {

    /**
     * Taken from the application in onCreate; its listeners get first claim on back presses.
     */
    public BackPressedNotifier backPressedNotifier;

    /**
     * Application-wide shop state; its initialized flag decides in onCreate whether to show the
     * shop at once or to build the client and load first.
     */
    public ShopComponent shop;
    /**
     * Shown while the shop loads and hidden by either InitShop handler.
     */
    public ProgressBar loadingBar;

    @Override
    public void onBackPressed() {
        // Only the first listener is notified, and the activity's own back handling runs only when
        // the notifier has no listeners at all.
        Iterator iterator = backPressedNotifier.listeners.iterator();
        if (iterator.hasNext()) {
            StringUtils.checkListener(iterator.next()).onBackPressed();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_retail;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.RETAIL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before the initialized check below, which reads it.
        shop = getBaseApplication().getShop();

        backPressedNotifier = getBaseApplication().getBackPressedNotifier();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingBar = (ProgressBar) findViewById(R.id.loader);

        // When already initialized, skip the network setup and show the shop directly. Otherwise
        // register first, so the InitShop events from the load can reach the handlers below; the
        // guard avoids a second registration, which greenrobot EventBus rejects.
        if (shop.initialized) {
            showShopFragment();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Stays visible until an InitShop success or failure event hides it.
            loadingBar.setVisibility(View.VISIBLE);

            ShopComponent shop = this.shop;
            Context applicationContext = getApplicationContext();
            ShopifyEntry shopifyEntry = BaseApplication.getAppInstance().getUserController().shopify;
            // Without a shop entry no client is built and no load starts.
            if (shopifyEntry != null) {
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
                loggingInterceptor.level = 2;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(loggingInterceptor);
                // Each request gets 30-second read, write and connect timeouts.
                TimeUnit unit = TimeUnit.SECONDS;
                builder.readTimeout(30L, unit);
                builder.writeTimeout(30L, unit);
                builder.connectTimeout(30L, unit);
                // Responses are cached in an http subdirectory of the app cache directory, capped
                // at 10485760 bytes, that is 10 * 1024 * 1024, or 10 MiB.
                File cacheDir = applicationContext.getCacheDir();
                File file = new File(cacheDir, "/http");
                builder.cache(new Cache(file, 10485760L));

                // Each value is checked with Preconditions before it is stored in the config; the
                // messages name the field being checked.
                ApiConfig config = new ApiConfig(applicationContext);
                OkHttpClient client = builder.build();
                Preconditions.checkNotNull(client, "httpClient == null");
                config.httpClient = client;
                String shopDomain = shopifyEntry.getShopDomain();
                Preconditions.checkNotEmpty(shopDomain, "shopDomain == null");
                config.shopDomain = shopDomain;
                String storefrontApiKey = shopifyEntry.getStorefrontApiKey();
                Preconditions.checkNotEmpty(storefrontApiKey, "accessToken == null");
                config.accessToken = storefrontApiKey;
                TimeUnit expireTimeUnit = TimeUnit.MINUTES;
                Preconditions.checkNotNull(expireTimeUnit, "expireTimeUnit == null");
                config.cachePolicy = new ExpiringCachePolicy(3, expireTimeUnit);

                if (config.endpointUrl == null) {
                    Preconditions.checkNotEmpty(config.shopDomain, "shopDomain == null");
                    String url = r4_2.r(new StringBuilder("https://"), config.shopDomain, "/api/graphql");
                    HttpUrl endpointUrl = null;
                    try {
                        endpointUrl = HttpUrl.get(url);
                    } catch (IllegalArgumentException e) {
                        // An invalid shop domain leaves the endpoint URL unset
                    }
                    config.endpointUrl = endpointUrl;
                }
                Preconditions.checkNotEmpty(config.accessToken, "apiKey == null");

                OkHttpClient httpClient = config.httpClient;
                if (httpClient == null) {
                    OkHttpClient.Builder defaultBuilder = new OkHttpClient.Builder();
                    TimeUnit millis = TimeUnit.MILLISECONDS;
                    OkHttpClient.Builder timedBuilder =
                            defaultBuilder.connectTimeout(ApiConfig.CONNECT_TIMEOUT, millis);
                    long readWriteTimeout = ApiConfig.READ_WRITE_TIMEOUT;
                    httpClient = timedBuilder.readTimeout(readWriteTimeout, millis)
                            .writeTimeout(readWriteTimeout, millis).build();
                }
                // newBuilder keeps the configured client's timeouts, cache and logging
                // interceptor, and the auth interceptor is added on top using the config's
                // application name and access token.
                OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
                String accessToken = config.accessToken;
                String applicationName = config.applicationName;
                OkHttpClient graphHttpClient =
                        clientBuilder.addInterceptor(new AuthInterceptor(applicationName, accessToken)).build();
                HttpUrl endpointUrl = config.endpointUrl;
                CachePolicy cachePolicy = config.cachePolicy;
                // One client instance is shared by the shop, its cart and the repository below, so
                // all of them use the same endpoint, HTTP client and cache policy.
                t4_2 graphClient = new t4_2(endpointUrl, graphHttpClient, cachePolicy);
                shop.graphClient = graphClient;
                shop.cart.graphClient = graphClient;

                RetailModule module = shop.retailModule;
                RetailDataSource dataSource = (RetailDataSource) module.dataSource;
                module.repository = new RetailRepository(graphClient, dataSource);
                // The shop subscribes as well; the guard again avoids a rejected second
                // registration.
                if (!EventBus.getDefault().isRegistered(shop)) {
                    EventBus.getDefault().register(shop);
                }

                t4_2 shopClient = shop.graphClient;
                // Subscribing the loader's observer to its source starts the load, with results
                // observed on the scheduler returned by NullChecks.toScheduler.
                ShopLoader loader = new ShopLoader(shopClient, 1);
                Scheduler scheduler = NullChecks.toScheduler(new h_2(16));
                loader.source.observeOn(scheduler).subscribe(loader.observer);
            }
        }
    }

    /**
     * Adds the ShopFragment only when the manager holds no fragments, so a repeated call or
     * restored fragments do not lead to a second one. The add is not put on the back stack, so it
     * is the base that replaceFragment's entries pop back to.
     */
    public void showShopFragment() {
        List fragments =
                getSupportFragmentManager().getFragments();

        if (!fragments.isEmpty()) {
            return;
        }

        ShopFragment fragment = new ShopFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Enter, exit, pop-enter and pop-exit animations; the pop pair plays only when a
        // back-stack entry is popped.
        fragmentTransaction.setCustomAnimations(
                R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left,
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);

        fragmentTransaction.add(R.id.rootContainer, fragment, null);

        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back only when the back stack has entries; at the root it falls through
            // to the superclass handling.
            final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

            boolean handled = false;

            if (backStackEntryCount != 0) {
                onBackPressed();
                handled = true;
            }

            if (handled) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The guard matters because onCreate may already have registered this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // From here until the next onStart, events posted on the bus, including InitShop results,
        // are not delivered to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showCartDialog() {
        // An empty cart gets the empty-cart dialog and any other cart the cart dialog; items is
        // cast to List, so it must hold one.
        if (((List) shop.cart.items).isEmpty()) {
            EmptyCartDialog alert =
                    new EmptyCartDialog();

            alert.show(getFragmentManager(), null);
        } else {
            CartDialog alert =
                    new CartDialog();

            alert.show(getFragmentManager(), null);
        }
    }

    public void replaceFragment(BaseFragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();

        // Each replacement is pushed on the back stack, so back or up returns to the previous
        // fragment with the pop animations.
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.setCustomAnimations(
                R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left,
                R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);

        fragmentTransaction.replace(R.id.rootContainer, fragment, null);

        fragmentTransaction.commit();
    }

    /**
     * Passes the checkout web URL to CheckoutFragment under the key_url argument and pushes the
     * fragment.
     */
    public void onEventMainThread(LoadCheckoutSuccessfulMessage event) {
        String checkoutWebUrl = event.checkoutWebUrl;

        Bundle arguments = new Bundle();
        arguments.putString("key_url", checkoutWebUrl);
        CheckoutFragment checkout = new CheckoutFragment();
        checkout.setArguments(arguments);

        replaceFragment(checkout);
    }

    /**
     * Each message pushes a new ShoppingCartFragment.
     */
    public void onEventMainThread(GoToCartMessage event) {
        ShoppingCartFragment cart = new ShoppingCartFragment();

        replaceFragment(cart);
    }

    public void onEventMainThread(DialogEmptyCart$BrowseRetailMessage event) {
        Fragment front =
                getSupportFragmentManager().findFragmentById(R.id.rootContainer);

        // Returns early when a ShopFragment is already in front, so browsing from the empty-cart
        // dialog does not push a duplicate shop.
        if (front instanceof ShopFragment) {
            return;
        }

        ShopFragment shop = new ShopFragment();

        replaceFragment(shop);
    }

    public void onEventMainThread(InitShopFailedMessage event) {
        // Hides the loader and shows the message's text as a short toast; the shop fragment is not
        // added.
        loadingBar.setVisibility(View.GONE);

        Toast.makeText(this, (String) event.text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the loader and adds the shop fragment, which showShopFragment skips if any fragment
     * already exists.
     */
    public void onEventMainThread(InitShopSuccessfulMessage event) {
        loadingBar.setVisibility(View.GONE);

        showShopFragment();
    }

    /**
     * Shows the message's text through the inherited showInfoDialog, leaving the current fragment
     * in place.
     */
    public void onEventMainThread(LoadCheckoutFailedMessage event) {
        showInfoDialog((String) event.text);
    }
}
