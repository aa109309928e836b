/*
 * Hosts the checkout in a WebView and takes over the back button while resumed. It registers with
 * the application's BackPressedNotifier in onResume and unregisters in onPause. Each back press
 * steps the WebView back through its history. When no history is left, it unregisters and passes
 * the press to the activity.
 */
package retailui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseFragment;

import navigation.BackPressedNotifier;

/**
 * Shows the storefront's checkout page, whose URL is the "key_url" argument. While it shows, back
 * goes back through the checkout's pages; from its first page back leaves it.
 */
public class CheckoutFragment extends BaseFragment implements BackPressedNotifier.Listener {
    public static final String KEY_URL = "key_url";

    public WebView webView;

    @Override
    public String getAnalyticsScreenName() {
        return "RetailCheckout";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        getSupportActionBar().setTitle(R.string.retail_checkout);
        webView = view.findViewById(R.id.checkout_web_view);
        // JavaScript is off by default in a WebView, so it is turned on for the checkout pages.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString(KEY_URL));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so back presses reach this fragment only when it is in
        // front.
        getBaseApplication().getBackPressedNotifier().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getBaseApplication().getBackPressedNotifier().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Unregistered first, so this fragment stops taking back presses before the activity
            // handles this one.
            getBaseApplication().getBackPressedNotifier().unregister(this);
            requireActivity().onBackPressed();
        }
    }
}
