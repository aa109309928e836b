/*
 * Drives the retail screen through Robolectric against two local servers: the backend that serves
 * the tenant with its shop entry, and StorefrontStandInServer, which serves products, collections
 * and checkouts. Most tests first call openShop, which fetches the tenant until UserController
 * holds the shop entry and only then builds RetailActivity. Loading runs off the main thread, so
 * the helpers use StandInServer.awaitMain to wait until the fragment in rootContainer, a dialog or
 * a loaded value has appeared. The storefront server is a static shared by all tests and reset
 * before each one, and the activity controller is torn down after each test.
 */
package com.fentazo.auctions.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.entities.RetailProductDetails;
import com.fentazo.auctions.retail.ui.RetailActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import app.controller.UserController;
import cart.ShoppingCartFragment;
import retailui.CheckoutFragment;
import retailui.ProductDetailsFragment;
import shopfront.ShopFragment;
import stub.storefront.StorefrontStandInServer;

/**
 * The retail screen against the stand-in backend (the tenant's shop entry) and the stand-in
 * storefront: the shop's first collection, paging, sorting, search, product details, the cart and
 * the checkout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetailShopTest {
    /**
     * Shared by every test in the class: created on the first setUp and afterwards only reset, so
     * its collections and recorded checkouts carry over unless reset clears them.
     */
    private static StorefrontStandInServer storefront;

    private ActivityController<RetailActivity> controller;
    private RetailActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        // Locks on the class so that two setUp calls cannot both see null and start the storefront
        // twice.
        synchronized (RetailShopTest.class) {
            if (storefront == null) {
                storefront = StorefrontStandInServer.start(8090);
            }
        }
        // Restores the storefront's data before each test, which undoes clearCollections and
        // leaves the checkouts list that later assertions index from zero with only this test's
        // entries.
        storefront.reset();
    }

    @After
    public void tearDown() {
        // Null when a test never built the activity, as in the drawer test or when openShop threw
        // before building it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Loads the tenant (with its shop entry) from the backend, then opens the retail screen. */
    private void openShop() throws Exception {
        final UserController users = BaseApplication.getAppInstance().getUserController();
        // The fetch completes asynchronously, so the wait below holds the test until users.shopify
        // is set, and the activity is built only after the tenant's shop entry has arrived.
        UserController.fetchPaymentProcessorType(BaseApplication.getAppInstance());
        StandInServer.awaitMain(() -> users.shopify != null);
        // setup runs create, start and resume, and visible attaches the window so views are
        // measured and laid out.
        controller = Robolectric.buildActivity(RetailActivity.class).setup().visible();
        activity = controller.get();
    }

    private ShopFragment shopFront() throws Exception {
        // Waits on three conditions because the fragment is attached before its first page
        // arrives: the fragment itself, its adapter, and the loader hidden again, which marks the
        // first page as shown.
        StandInServer.awaitMain(() -> current() instanceof ShopFragment && ((ShopFragment) current()).adapter != null
                && ((ShopFragment) current()).loader.getVisibility() == View.GONE);
        return (ShopFragment) current();
    }

    private Fragment current() {
        // Returns null before any fragment has been placed in rootContainer, so callers use it
        // only inside waits or after one.
        return activity.getSupportFragmentManager().findFragmentById(R.id.rootContainer);
    }

    /** The rows' title and price texts, as laid out on screen. */
    private String row(RecyclerView list, int position) {
        // Drawing runs before each lookup so that findViewByPosition sees the rows as currently
        // bound; a position that is not bound yields null and a NullPointerException on the next
        // line.
        Screens.draw(activity);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Joins title and price with one space, so expected values read like "Coin album €18.90".
        return ((TextView) row.findViewById(R.id.retail_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.retail_price)).getText();
    }

    private <T extends Fragment> T awaitFragment(Class<T> type) throws Exception {
        // Waits for the fragment's view as well as the fragment, because callers read its child
        // views right away.
        StandInServer.awaitMain(() -> type.isInstance(current()) && current().getView() != null);
        return type.cast(current());
    }

    private AlertDialog awaitDialog() throws Exception {
        // Checks isShowing as well, so a dialog dismissed in an earlier step does not satisfy the
        // wait.
        StandInServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Reads the standard message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the product at the position of the shop's list and adds it to the cart. */
    private ProductDetailsFragment addToCart(ShopFragment shop, int position) throws Exception {
        Screens.draw(activity);
        // Clicking a row opens that product's details fragment.
        shop.productList.getLayoutManager().findViewByPosition(position).performClick();
        final ProductDetailsFragment details = awaitFragment(ProductDetailsFragment.class);
        // Waits for the loaded details so that the click below adds a product carrying its variant
        // id.
        StandInServer.awaitMain(() -> details.details != null);
        // Adding to the cart shows a confirmation dialog, which callers read through awaitDialog.
        details.addToCart.performClick();
        return details;
    }

    private ShoppingCartFragment goToCart() throws Exception {
        // The positive button of the add-to-cart dialog leads to the cart.
        awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return awaitFragment(ShoppingCartFragment.class);
    }

    @Test
    public void theDrawersShopEntryOpensTheRetailScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup entries = home.findViewById(R.id.menu_drawer_list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Matches entries by their visible text, so the click depends on the drawer's label
            // rather than its position.
            if ("Shop".contentEquals(((TextView) entries.getChildAt(i)).getText())) {
                entries.getChildAt(i).performClick();
            }
        }
        // Only the started intent is checked; the retail activity itself is not launched here.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void opensTheFirstCollectionPricedInTheShopsCurrency() throws Exception {
        openShop();
        ShopFragment shop = shopFront();
        // The first page holds 15 products; the paging test loads 3 more, for 18 in all.
        assertEquals(15, shop.adapter.getItemCount());
        // Sorted by title, A to Z, priced in euros as the stand-in shop is.
        assertEquals("Coin album €18.90", row(shop.productList, 0));
        assertEquals("Coin capsules, pack of 10 €7.25", row(shop.productList, 1));
        Screens.save(activity, "retail-shop");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        openShop();
        final ShopFragment shop = shopFront();
        // Scrolling to row 14, the last of the first page, leads to the next page being requested;
        // the wait holds until 3 more rows bring the count to 18.
        shop.productList.scrollToPosition(14);
        StandInServer.awaitMain(() -> shop.adapter.getItemCount() == 18);
        // Scrolls again so that row 17 is bound before row reads it.
        shop.productList.scrollToPosition(17);
        assertEquals("Silver Philharmonic 1 oz coin €32.90", row(shop.productList, 17));
        // The last page has no next one, so no more is asked for.
        assertFalse(shop.repository.loadNextPage());
    }

    @Test
    public void sortsByPriceHighestFirst() throws Exception {
        openShop();
        ShopFragment shop = shopFront();
        Spinner sort = shop.sortSpinner;
        // Position 3 of the sort spinner orders by price, highest first, as the expected rows
        // show.
        sort.setSelection(3);
        // Calls the fragment's listener directly with position 3; this is what reloads the list in
        // the chosen order.
        shop.onItemSelected(sort, null, 3, 3);
        // Waits for the loader to be hidden again, which marks the reordered page as shown.
        StandInServer.awaitMain(() -> shop.loader.getVisibility() == View.GONE);
        // Whole prices are shown without cents and with a grouping comma, as in €2,150 and €1,020.
        assertEquals("Gold Krugerrand 1 oz coin €2,150", row(shop.productList, 0));
        assertEquals("Platinum bar 1 oz €1,020", row(shop.productList, 1));
    }

    @Test
    public void searchesTheShopsProducts() throws Exception {
        openShop();
        ShopFragment shop = shopFront();
        shop.searchField.setText("silver coin");
        // Fires the search action the way the keyboard's search key would, which sends the query
        // to the storefront.
        shop.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Four products match "silver coin"; rows 0 and 3 are the first and last of them.
        StandInServer.awaitMain(() -> shop.adapter.getItemCount() == 4);
        assertEquals("Silver Eagle 1 oz coin €32.50", row(shop.productList, 0));
        assertEquals("Silver Kookaburra 1 oz coin €34.20", row(shop.productList, 3));

        shop.searchField.setText("telescope");
        shop.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match empties the adapter and shows the empty text.
        StandInServer.awaitMain(() -> shop.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, shop.emptyText.getVisibility());
    }

    @Test
    public void aShopWithoutCollectionsShowsNoProducts() throws Exception {
        // Runs before openShop, so the shop finds no collection when it loads.
        storefront.clearCollections();
        openShop();
        ShopFragment shop = shopFront();
        // Without a collection, no products load and the empty text is shown.
        assertEquals(0, shop.adapter.getItemCount());
        assertEquals(View.VISIBLE, shop.emptyText.getVisibility());
    }

    @Test
    public void showsAProductsDetails() throws Exception {
        openShop();
        ShopFragment shop = shopFront();
        Screens.draw(activity);
        // Row 0 under the default title order is the coin album.
        shop.productList.getLayoutManager().findViewByPosition(0).performClick();
        final ProductDetailsFragment details = awaitFragment(ProductDetailsFragment.class);
        StandInServer.awaitMain(() -> details.details != null);
        assertEquals("Coin album", details.title.getText().toString());
        assertEquals("€18.90", details.price.getText().toString());
        assertEquals("Album with twelve sleeves for coins up to 40 mm.", details.description.getText().toString().trim());
        // The details carry the variant id that the cart and the checkout send, not the product
        // id.
        assertEquals("gid://shopify/ProductVariant/5006", details.details.getVariantId());
        assertTrue(details.addToCart.isEnabled());
        Screens.save(activity, "retail-product");
    }

    @Test
    public void addsToTheCartAndChangesAQuantity() throws Exception {
        openShop();
        addToCart(shopFront(), 0);
        // The confirmation reports the cart's item count and its subtotal.
        assertEquals("1 items in your cart, subtotal €18.90.", message(awaitDialog()));

        ShoppingCartFragment cart = goToCart();
        Screens.draw(activity);
        assertEquals("1 items", cart.itemCountText.getText().toString());
        View line = cart.cartList.getLayoutManager().findViewByPosition(0);
        Spinner quantity = line.findViewById(R.id.spinner_quantity);
        // Spinner position 2 means quantity 3: 3 × €18.90 = €56.70, which becomes the line price,
        // the subtotal and the total.
        quantity.setSelection(2);
        // Waits on the total, because the cart recomputes only after the spinner's selection has
        // been handled.
        StandInServer.awaitMain(() -> "€56.70".equals(cart.totalText.getText().toString()));
        assertEquals("€56.70 (€18.90 each)", ((TextView) line.findViewById(R.id.retail_price)).getText().toString());
        assertEquals("€56.70", cart.subtotalText.getText().toString());
        Screens.save(activity, "retail-cart");
    }

    @Test
    public void removingTheLastItemEmptiesTheCart() throws Exception {
        openShop();
        // Adds row 1, the coin capsules, so the cart has a single line to remove.
        addToCart(shopFront(), 1);
        ShoppingCartFragment cart = goToCart();
        Screens.draw(activity);
        cart.cartList.getLayoutManager().findViewByPosition(0).findViewById(R.id.button_remove).performClick();
        StandInServer.awaitMain(() -> "0 items".equals(cart.itemCountText.getText().toString()));
        // With no lines left, the proceed button is disabled and the total drops to €0.
        assertFalse(cart.proceedButton.isEnabled());
        assertEquals("€0", cart.totalText.getText().toString());

        // Back leaves the cart for the product details it was opened from.
        activity.onBackPressed();
        awaitFragment(ProductDetailsFragment.class);
        // Opening the cart from the menu while it is empty shows a dialog instead of the cart.
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        assertEquals("Your cart is empty.", message(awaitDialog()));
    }

    @Test
    public void checksOutOnTheStorefrontsPage() throws Exception {
        openShop();
        addToCart(shopFront(), 0);
        ShoppingCartFragment cart = goToCart();
        Screens.draw(activity);
        Spinner quantity = cart.cartList.getLayoutManager().findViewByPosition(0).findViewById(R.id.spinner_quantity);
        // Spinner position 1 means quantity 2: 2 × €18.90 = €37.80.
        quantity.setSelection(1);
        StandInServer.awaitMain(() -> "€37.80".equals(cart.totalText.getText().toString()));
        // Proceeding sends the cart's lines to the storefront, which records a checkout whose page
        // the checkout fragment then loads.
        cart.proceedButton.performClick();

        CheckoutFragment checkout = awaitFragment(CheckoutFragment.class);
        WebView page = checkout.webView;
        // The first checkout on the freshly reset storefront is number 1, and the WebView loads
        // its page.
        assertEquals(storefront.baseUrl() + "/checkouts/1", shadowOf(page).getLastLoadedUrl());
        // Index 0 is this test's checkout, because setUp reset the storefront's records.
        JsonArray lines = storefront.checkouts().get(0);
        assertEquals(1, lines.size());
        JsonObject line = lines.get(0).getAsJsonObject();
        assertEquals("gid://shopify/ProductVariant/5006", line.get("variantId").getAsString());
        // The line carries quantity 2 from the spinner under the variant id shown in the details.
        assertEquals(2, line.get("quantity").getAsInt());

        // Back from the checkout's first page leaves it for the cart.
        activity.onBackPressed();
        awaitFragment(ShoppingCartFragment.class);
    }

    @Test
    public void aCheckoutTheStorefrontRefusesIsReported() throws Exception {
        openShop();
        shopFront();
        // Built by hand with a variant id the storefront does not know, bypassing the shop list.
        RetailProductDetails bogus = new RetailProductDetails("gid://shopify/Product/1", "Gone", "", null, BigDecimal.ONE);
        bogus.setVariantId("no-such-variant");
        // Added straight to the app's shared cart; the cart fragment created next shows it.
        BaseApplication.getAppInstance().getShop().cart.items.add(bogus);
        activity.replaceFragment(new ShoppingCartFragment());
        ShoppingCartFragment cart = awaitFragment(ShoppingCartFragment.class);
        cart.proceedButton.performClick();
        // The button is disabled while the checkout request runs and is enabled again once the
        // request has failed.
        StandInServer.awaitMain(() -> cart.proceedButton.isEnabled());
        String shown = message(awaitDialog());
        // The storefront's own error text reaches the dialog; passing shown as the assertion
        // message prints it if the check fails.
        assertTrue(shown, shown.contains("invalid global id"));
        // A refused checkout leaves nothing recorded on the storefront.
        assertTrue(storefront.checkouts().isEmpty());
    }

    @Test
    public void aShopEntryWithoutItsAccessKeyIsRefused() throws Exception {
        // Clears the storefront key in the backend's tenant before openShop fetches the tenant.
        StandInServer.ensureStarted().state().tenant.getAsJsonObject("shopify").addProperty("storefront_api_key", "");
        try {
            openShop();
            fail("opened a shop without its storefront key");
        } catch (IllegalArgumentException e) {
            // The exception is thrown from within openShop, and its message is matched exactly.
            assertEquals("accessToken == null", e.getMessage());
        }
    }
}
