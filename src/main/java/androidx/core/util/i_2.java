/*
 * Routes many unrelated single-method callbacks through one object. The constructor stores a
 * branch number c and a captured object d, and each interface method casts d to the type it needs;
 * methods with several cases also switch on c. The branches start WebViewActivity for a page, POST
 * a gzip-compressed JSON log batch and read the reply, run event-store and scheduler tasks, write
 * a node query string, tag a Sentry scope and forward Stripe activity results; the Predicate
 * methods delegate to j_2. The two final fields are the only state, so one instance can be invoked
 * repeatedly, and callers must pair each c with a d of the matching type.
 */
package androidx.core.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.s_2;

import actions.Action;
import callbacks.Callback;
import challenge.ChallengeResultHandler;
import app.controller.UserController;
import encoding.JsonRequestWriter;
import encoding.UserAgentSource;
import functions.ObjectFunction;
import heartbeat.HeartbeatInfoConsumer;
import heartbeat.HeartbeatInfoController;
import operations.Operation;
import queries.QueryDefinition;
import queries.SelectionQuery;
import querysupport.BaseQuery;
import response.ServerResponse;
import tasks.Task;
import transport.TransportScope;
import upload.LogUploader;
import transport.upload.UploadRequest;
import upload.UploadResponse;

import com.fentazo.auctions.AuctionConstants;
import com.fentazo.auctions.AuthListener;
import com.fentazo.auctions.AuthorizationFragment;
import com.fentazo.auctions.ClassicAuctionInfoFragmentPremiumImpl;
import com.fentazo.auctions.ClassicAuctionInfoFragmentStandardImpl;
import com.fentazo.auctions.EditShippingAddressFragment;
import com.fentazo.auctions.IdentificationFragment;
import com.fentazo.auctions.WebLinkFragment;
import com.fentazo.auctions.adapter.StandardClassicAuctionsAdapter;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.OnCardConnectCallback;
import com.fentazo.auctions.util.PermissionDialog;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.search.SearchBar;
import com.google.firebase.components.r_2;
import com.google.firebase.encoders.EncodingException;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.StripeBrowserLauncherActivity;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;
import com.stripe.android.view.AddPaymentMethodActivityStarter;
import com.stripe.android.view.PaymentMethodsActivity;

import io.sentry.SentryOptions;
import io.sentry.c1_2;
import io.sentry.d1_2;
import io.sentry.y;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// Shared implementation of many single-method callbacks; c selects the behaviour, d holds the captured object.
public final class i_2 implements Predicate, androidx.core.view.inputmethod.c_2, Callback,
        PermissionDialog.OnAcceptButtonClickListener, ObjectFunction, IdentificationReferencesView.EditClickCallback, Task,
        QueryDefinition, OnCardConnectCallback, d1_2, Action, com.google.android.datatransport.runtime.scheduling.persistence.k,
        com.google.android.datatransport.runtime.scheduling.persistence.m_2, s_2, Operation,
        androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener, com.google.firebase.components.f_2, ActivityResultCallback {
    /**
     * c is fixed at construction and picks the branch in every method; values a method does not
     * list fall to its default branch. The same c means different things per method: 3 opens a web
     * page in apply but hands a challenge result on in onActivityResult.
     */
    public final int c;
    /**
     * Each method casts this to the type its branch expects. A d of another type makes the call
     * fail with a ClassCastException at that cast, not at construction.
     */
    public final Object d;

    /**
     * Stores both values as given; nothing here checks that kind and target fit together.
     */
    public i_2(int kind, Object target) {
        this.c = kind;
        this.d = target;
    }

    /**
     * Kinds 3, 4, 7 and 8 take a fragment and kind 10 takes an adapter; all five start
     * WebViewActivity with the input string as ARG_PAGE and ARG_TOP_LEVEL false, then return null.
     * Kind 19 performs a network upload and returns an UploadResponse. Any other kind returns
     * SQLiteEventStore.C applied to the target map and the input cursor.
     */
    @Override
    public Object apply(Object input) {
        // apply declares no checked exceptions, so every Throwable from the branches, such as an
        // IOException from openConnection or getResponseCode, is passed to unchecked and leaves
        // apply unchanged.
        try {
            int kind = this.c;
            Object target = this.d;
            switch (kind) {
                case 3: {
                    ClassicAuctionInfoFragmentStandardImpl classicAuctionInfoFragmentStandardImpl = (ClassicAuctionInfoFragmentStandardImpl) target;
                    String string = (String) input;
                    int zeroValue = ClassicAuctionInfoFragmentStandardImpl.ZERO_VALUE;
                    // A null fragment throws NullPointerException here, before any Intent is
                    // built.
                    classicAuctionInfoFragmentStandardImpl.getClass();
                    Intent intent = new Intent((Context) classicAuctionInfoFragmentStandardImpl.getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, string);
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    classicAuctionInfoFragmentStandardImpl.startActivity(intent);
                    break;
                }
                case 4: {
                    ClassicAuctionInfoFragmentPremiumImpl classicAuctionInfoFragmentPremiumImpl = (ClassicAuctionInfoFragmentPremiumImpl) target;
                    String string = (String) input;
                    int zeroValue = ClassicAuctionInfoFragmentPremiumImpl.ZERO_VALUE;
                    classicAuctionInfoFragmentPremiumImpl.getClass();
                    Intent intent = new Intent((Context) classicAuctionInfoFragmentPremiumImpl.getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, string);
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    classicAuctionInfoFragmentPremiumImpl.startActivity(intent);
                    break;
                }
                case 7: {
                    WebLinkFragment webLinkFragment = (WebLinkFragment) target;
                    String string = (String) input;
                    int zeroValue = WebLinkFragment.ZERO_VALUE;
                    webLinkFragment.getClass();
                    Intent intent = new Intent((Context) webLinkFragment.getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, string);
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    webLinkFragment.startActivity(intent);
                    break;
                }
                case 8: {
                    AuthorizationFragment authorizationFragment = (AuthorizationFragment) target;
                    String string = (String) input;
                    String tag = AuthorizationFragment.TAG;
                    authorizationFragment.getClass();
                    Intent intent = new Intent((Context) authorizationFragment.getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, string);
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    authorizationFragment.startActivity(intent);
                    break;
                }
                case 10: {
                    StandardClassicAuctionsAdapter standardClassicAuctionsAdapter = (StandardClassicAuctionsAdapter) target;
                    String string = (String) input;
                    int zeroValue = StandardClassicAuctionsAdapter.ZERO_VALUE;
                    standardClassicAuctionsAdapter.getClass();
                    // The adapter has no activity of its own, so it uses its stored context both
                    // to build the Intent and to start it.
                    Intent intent = new Intent(standardClassicAuctionsAdapter.context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.ARG_PAGE, string);
                    intent.putExtra(WebViewActivity.ARG_TOP_LEVEL, false);
                    standardClassicAuctionsAdapter.context.startActivity(intent);
                    break;
                }
                // Sends uploadRequest.batchedLogRequest as gzip-compressed JSON in one POST and
                // turns the outcome into an UploadResponse made of a status code, an optional
                // redirect URL and a next-request delay.
                case 19: {
                    LogUploader logUploader = (LogUploader) target;
                    UploadRequest uploadRequest = (UploadRequest) input;
                    logUploader.getClass();
                    URL endpoint = uploadRequest.endpoint;
                    String logTag = lib.android.paypal.com.magnessdk.g_2.t("CctTransportBackend");
                    if (Log.isLoggable(logTag, 4)) {
                        Log.i(logTag, String.format("Making request to: %s", endpoint));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) uploadRequest.endpoint.openConnection();
                    // Connect timeout is fixed at 30 seconds, while the read timeout comes from
                    // the uploader's readTimeout field.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(logUploader.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed by the connection; a 301, 302 or 307 is handed
                    // back to the caller with its Location URL instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body written below is wrapped in a GZIPOutputStream, so this header must
                    // stay in step with that wrapping.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String requestTag = uploadRequest.requestTag;
                    // The API key header is sent only when the request carries a requestTag; a
                    // null tag sends the request without it.
                    if (requestTag != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", requestTag);
                    }
                    // The nested blocks close the gzip stream and then the connection stream. A
                    // close failure is attached as suppressed to the original error, which is then
                    // rethrown, as try-with-resources would do.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                ((JsonRequestWriter) logUploader.encoder).encode(
                                        new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)),
                                        uploadRequest.batchedLogRequest);
                            }
                            catch (Throwable encodeError) {
                                try {
                                    gZIPOutputStream.close();
                                }
                                catch (Throwable closeError) {
                                    encodeError.addSuppressed(closeError);
                                }
                                throw encodeError;
                            }
                            // Closing the gzip stream finishes the compressed data and writes its
                            // trailer, so the body is complete only after this call.
                            gZIPOutputStream.close();
                        }
                        catch (Throwable streamError) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                }
                                catch (Throwable closeError) {
                                    streamError.addSuppressed(closeError);
                                }
                            }
                            throw streamError;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                    catch (ConnectException | UnknownHostException connectException) {
                        lib.android.paypal.com.magnessdk.g_2.r("CctTransportBackend",
                                "Couldn't open connection, returning with 500", connectException);
                        return new UploadResponse(500, null, 0L);
                    }
                    catch (EncodingException | IOException encodingException) {
                        lib.android.paypal.com.magnessdk.g_2.r("CctTransportBackend",
                                "Couldn't encode request, returning with 400", encodingException);
                        return new UploadResponse(400, null, 0L);
                    }
                    // An IOException from reading the status is outside the blocks above, so it
                    // leaves apply through the outer handler.
                    int responseCode = httpURLConnection.getResponseCode();
                    String statusTag = lib.android.paypal.com.magnessdk.g_2.t("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    lib.android.paypal.com.magnessdk.g_2.q("CctTransportBackend",
                            httpURLConnection.getHeaderField("Content-Type"), "Content-Type: %s");
                    lib.android.paypal.com.magnessdk.g_2.q("CctTransportBackend",
                            httpURLConnection.getHeaderField("Content-Encoding"), "Content-Encoding: %s");
                    // Example: a 307 with a Location header yields UploadResponse(307, that URL,
                    // 0). Without a Location header the URL constructor gets null and throws,
                    // which also leaves through the outer handler.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = httpURLConnection.getHeaderField("Location");
                        return new UploadResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other status, for example 404 or 503, returns that code with no URL and
                    // zero delay, and the body is never read.
                    if (responseCode != 200) {
                        return new UploadResponse(responseCode, null, 0L);
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    UploadResponse uploadResponse;
                    try {
                        InputStream inputStream2 = inputStream;
                        // The response is unwrapped only when the server labels it gzip; sending
                        // Accept-Encoding does not guarantee a compressed reply.
                        if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                            inputStream2 = new GZIPInputStream(inputStream);
                        }
                        try {
                            // Only this 200 path can produce a nonzero delay; it comes from
                            // nextRequestDelay in the parsed JSON reply. All other returns pass 0.
                            long nextRequestDelay = ServerResponse.parse(
                                    new BufferedReader(new InputStreamReader(inputStream2))).nextRequestDelay;
                            uploadResponse = new UploadResponse(responseCode, null, nextRequestDelay);
                        }
                        catch (Throwable readError) {
                            if (inputStream2 != null) {
                                try {
                                    inputStream2.close();
                                }
                                catch (Throwable closeError) {
                                    readError.addSuppressed(closeError);
                                }
                            }
                            throw readError;
                        }
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                    }
                    catch (Throwable responseError) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            }
                            catch (Throwable closeError) {
                                responseError.addSuppressed(closeError);
                            }
                        }
                        throw responseError;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return uploadResponse;
                }
                // Every kind not listed above ends here, so target must be a Map and input a
                // Cursor, and the value from SQLiteEventStore.C is returned as is.
                default: {
                    return SQLiteEventStore.C((Map) target, (Cursor) input);
                }
            }
            // Reached only by the five web-page branches, which produce no value.
            return null;
        }
        catch (Throwable throwable) {
            // unchecked never returns normally; the throw keyword is there only because Java needs
            // the catch block to end in a return or throw.
            throw unchecked(throwable);
        }
    }

    /**
     * Appends node(id:<d escaped by BaseQuery.appendEscaped>){... on Product{<fields>}} to the
     * query, reading d as the node id string. The fields come from h_2(7)'s l method.
     */
    @Override
    public void c(SelectionQuery query) {
        String string = (String) this.d;
        query.beginField("node");
        StringBuilder stringBuilder = query.queryBuilder;
        stringBuilder.append("(id:");
        BaseQuery.appendEscaped(stringBuilder, string);
        stringBuilder.append(')');
        stringBuilder.append('{');
        // The inline query writes into the same StringBuilder, so everything it appends lands
        // inside the brace opened just above.
        BaseQuery inlineQuery = new SelectionQuery(stringBuilder, 10);
        h_2 fieldsDefinition = new h_2(7);
        // Throws IllegalStateException if the new inline query has an alias.
        if (inlineQuery.alias != null) {
            throw new IllegalStateException("An alias cannot be specified on inline fragments");
        }
        boolean firstSelection = inlineQuery.firstSelection;
        StringBuilder inlineBuilder = inlineQuery.queryBuilder;
        // The first selection gets no separator; every later selection is preceded by a comma.
        if (firstSelection) {
            inlineQuery.firstSelection = false;
        } else {
            inlineBuilder.append(',');
        }
        inlineBuilder.append("... on ");
        inlineBuilder.append("Product");
        inlineBuilder.append('{');
        // After the fields are written, the two closing braces end the Product fragment and then
        // the node selection, in that order.
        fieldsDefinition.l(new SelectionQuery(inlineBuilder, 0));
        inlineBuilder.append('}');
        stringBuilder.append('}');
    }

    @Override
    public void d(c1_2 scope) {
        SplashScreenActivity splashScreenActivity = (SplashScreenActivity) this.d;
        int zeroValue = SplashScreenActivity.ZERO_VALUE;
        String string = splashScreenActivity.getString(R.string.sentry_tag_app_name);
        String string2 = splashScreenActivity.getString(R.string.app_name);
        scope.h.put(string, string2);
        SentryOptions options = scope.k;
        if (options.isEnableScopeSync()) {
            for (y observer : options.getScopeObservers()) {
                observer.setTag(string, string2);
            }
        }
    }

    /**
     * Kind 20 returns what cleanUp returns, 21 calls resetClientMetrics on the target's i field,
     * and 22 returns loadClientMetrics. Kinds 21 and the default return null.
     */
    @Override
    public Object execute() {
        int kind = this.c;
        Object target = this.d;
        switch (kind) {
            case 20: {
                return ((EventStore) target).cleanUp();
            }
            case 21: {
                ((com.google.android.datatransport.runtime.scheduling.jobscheduling.j_2) target).i.resetClientMetrics();
                return null;
            }
            case 22: {
                return ((com.google.android.datatransport.runtime.scheduling.persistence.c_2) target).loadClientMetrics();
            }
            default: {
                com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2 scheduler =
                        (com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2) target;
                // Every context returned by b.loadActiveContexts is passed to c.schedule with 1 as
                // the second argument. If no contexts are returned, nothing is scheduled.
                for (TransportScope transportScope : scheduler.b.loadActiveContexts()) {
                    scheduler.c.schedule(transportScope, 1);
                }
                return null;
            }
        }
    }

    /**
     * Kinds 0 and 1 ignore the container and return the captured object. Any other kind builds a
     * new HeartbeatInfoController from container lookups: the Context, c() of the d_2 component,
     * the HeartbeatInfoConsumer and UserAgentSource entries, and the Executor registered under the
     * qualified key held in d.
     */
    @Override
    public Object f(com.auth0.android.provider.h_2 container) {
        int kind = this.c;
        Object target = this.d;
        switch (kind) {
            case 0:
            case 1:
                return target;
            default: {
                r_2 qualified = (r_2) target;
                return new HeartbeatInfoController((Context) container.a(Context.class),
                        ((com.google.firebase.d_2) container.a(com.google.firebase.d_2.class)).c(),
                        container.g(HeartbeatInfoConsumer.class), container.c(UserAgentSource.class),
                        (Executor) container.e(qualified));
            }
        }
    }

    @Override
    public void h() {
        EditShippingAddressFragment editShippingAddressFragment = (EditShippingAddressFragment) this.d;
        // Clears the local phone field by setting it to an empty string.
        editShippingAddressFragment.localPhoneField.setText("");
    }

    /**
     * Calls requestPermission before dismissing the dialog; the which argument is not used.
     */
    @Override
    public void onAcceptButtonClick(DialogInterface dialogInterface, int which) {
        AuctionConstants auctionConstants = (AuctionConstants) this.d;
        String tag = AuctionConstants.TAG;
        auctionConstants.requestPermission();
        dialogInterface.dismiss();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar searchBar = (SearchBar) this.d;
        int zeroValue = SearchBar.W2;
        // Focusable-in-touch-mode follows touch exploration: it is turned on when exploration
        // turns on and off when it turns off.
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public void onCardConnectTokenReceived(String token, boolean failed) {
        AuthActivity authActivity = (AuthActivity) this.d;
        String tag = AuthActivity.TAG;
        // A failed token hides the progress and shows the unknown-error alert. Otherwise the
        // stored registrationRequest is sent with the token through the static
        // UserController.registerUser.
        if (failed) {
            authActivity.dismissProgress();
            CroutonWrapper.showAlert(authActivity, R.string.empty_error_unknown_more);
        } else {
            UserController userController = authActivity.getUserController();
            UserRegistrationRequest userRegistrationRequest = authActivity.registrationRequest;
            // Throws NullPointerException if getUserController returns null, even though
            // registerUser is static and does not use the instance.
            userController.getClass();
            UserController.registerUser(authActivity, userRegistrationRequest, token);
        }
    }

    @Override
    public void onEditClick() {
        AuthListener authListener = ((IdentificationFragment) this.d).authListener;
        // Does nothing when no listener is set. A listener is cast to AuthActivity and asked for
        // step 6 with null, so a listener of any other type throws ClassCastException.
        if (authListener != null) {
            ((AuthActivity) authListener).showStep(6, null);
        }
    }

    /**
     * Both branches call j_2.a, which rejects a null argument with NullPointerException and wraps
     * this and the argument in a CombinedPredicate.
     */
    @Override
    public Predicate and(Predicate predicate) {
        switch (this.c) {
            case 0:
                return j_2.a(this, predicate);
            default:
                return j_2.a(this, predicate);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = this.c;
        Object target = this.d;
        // Kinds 0 to 3 pass the captured object and the cast result to the static method named in
        // each branch. Kind 4 and the default call a result method on the captured view model or
        // activity. The result must match the type cast in its branch.
        switch (kind) {
            case 0: {
                GooglePayPaymentMethodLauncher.a((GooglePayPaymentMethodLauncher.ResultCallback) target, (GooglePayPaymentMethodLauncher.Result) result);
                break;
            }
            case 1: {
                StripeBrowserLauncherActivity.P((StripeBrowserLauncherActivity) target, (ActivityResult) result);
                break;
            }
            case 2: {
                Stripe3ds2TransactionActivity.Q((ChallengeResultHandler) target, (ChallengeResult) result);
                break;
            }
            case 3: {
                Stripe3ds2TransactionActivity.P((Stripe3ds2TransactionActivity) target, (PaymentFlowResult.Unvalidated) result);
                break;
            }
            case 4: {
                ((PaymentLauncherViewModel) target).onPaymentFlowResult$payments_core_release((PaymentFlowResult.Unvalidated) result);
                break;
            }
            default: {
                ((PaymentMethodsActivity) target).onAddPaymentMethodResult$payments_core_release((AddPaymentMethodActivityStarter.Result) result);
                break;
            }
        }
    }

    @Override
    public Predicate negate() {
        // Both branches call j_2.b, which returns new i_2(1, this); in test, kind 1 takes the
        // default branch, so negate().test(x) equals !test(x).
        switch (this.c) {
            case 0:
                return j_2.b(this);
            default:
                return j_2.b(this);
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        // Both branches call j_2.c, which rejects a null argument and wraps this and the argument
        // in a CombinedPredicate.
        switch (this.c) {
            case 0:
                return j_2.c(this, predicate);
            default:
                return j_2.c(this, predicate);
        }
    }

    @Override
    public boolean test(Object object) {
        int kind = this.c;
        Object target = this.d;
        // Kind 0 tests target.equals(input), so a null target throws NullPointerException; j_2.g
        // avoids this by using h_2(0) when its object is null. Any other kind returns the inverse
        // of the captured predicate: for example, i_2(1, p).test(x) is true exactly when p.test(x)
        // is false.
        switch (kind) {
            case 0:
                return j_2.i(target, object);
            default:
                return j_2.e((Predicate) target, object);
        }
    }

    @Override
    public boolean s(View view) {
        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) this.d;
        int zeroValue = BottomSheetDragHandleView.v;
        // The view argument is ignored; the result is whatever a() on the captured drag handle
        // returns.
        return dragHandleView.a();
    }

    @Override
    public void K(Canvas canvas) {
        // Passes the captured layout and the canvas on to the static MaskableFrameLayout.a.
        MaskableFrameLayout.a((MaskableFrameLayout) this.d, canvas);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException unchecked(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause.
        // Because of erasure the cast does nothing at run time, and the original exception object
        // is rethrown with its own type and stack trace.
        throw (T) throwable;
    }
}
