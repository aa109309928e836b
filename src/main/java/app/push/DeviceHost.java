/*
 * Acts as one adapter type for many unrelated callback interfaces. Each instance stores a kind
 * code and a single target object, and each method casts target to the type it expects and
 * forwards work to it. The constructor used decides both fields, so calling a method on an
 * instance built for another purpose throws a ClassCastException. The Bundle-based instance reads
 * push notification parameters, looking up each gcm.n. key with a gcm.notification. fallback and
 * parsing ints, longs, JSON arrays, colors and localized strings. Other instances read big-endian
 * bytes from a ByteBuffer, drive a card reader through AppState, relay payment, sign-in, TLS
 * handshake and crash-log results, and measure or dismiss views.
 */
package app.push;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.material.r4_2;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.s_2;

import com.fentazo.auctions.AzureSignInHelper;
import com.fentazo.auctions.ExtraMarkerInterface;
import com.fentazo.auctions.svc.job.user.GetBuyerNumbersJob;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.EndOfFileException;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.bitmap.h_2;
import com.google.android.gms.common.api.Api$AnyClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.koushikdutta.async.AsyncSSLSocketWrapper.HandshakeCallback;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.b0_2;
import com.koushikdutta.async.y;
import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.m_2;
import com.microsoft.aad.adal.w_2;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.identity.common.internal.providers.oauth2.j_2;

import actions.ViewAction;
import anim.RevealAnimation;
import callbacks.ResultListener;
import digest.AuthFragmentListener;
import events.DataListener;
import events.FrameListener;
import http.AsyncRequest;
import jobs.ErrorRunnable;
import lifecycle.DeferredAction;
import app.bluetooth.link.StatusResultTask;
import listeners.ChangeListener;
import loading.LoadOptions;
import logging.Logger;
import payment.CallbackTask;
import payment.NonceTask;
import payment.PaymentFragment;
import pool.ObjectFactory;
import app.protocol.AppState;
import app.protocol.CardFrame;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import readerlog.CardLog;
import store.ValueStore;
import stream.ChecksumFilter;
import stream.DeferredCall;
import tasks.ResultSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * kind is read only by the int constructor, accept, C, z and toString; every other method depends
 * on target alone and ignores kind.
 */
public final class DeviceHost implements m_2, ResultListener, ObjectFactory, h_2, ViewAction, RemoteCall, OnDelegateCreatedListener, s_2,
        com.google.android.material.button.b_2, com.google.android.material.floatingactionbutton.g_2, DataListener, y, FrameListener,
        com.microsoft.appcenter.channel.b_2 {
    /**
     * Chooses a branch in the methods that switch on it; each constructor sets it and no method in
     * this class changes it.
     */
    public int kind;
    /**
     * The wrapped object. Its runtime type must match what the called method casts it to, such as
     * Bundle, ByteBuffer, AppState or PaymentFragment.
     */
    public Object target;

    /**
     * Builds a target that this instance owns, chosen from the kind alone: 4 gets a header map, 6
     * leaves target null, 29 gets a LinkedHashSet, and any other kind gets a new ValueStore(0).
     */
    public DeviceHost(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                HashMap hashMap = new HashMap();
                this.target = hashMap;
                // Locale.toString() is empty for a locale with no language or country, so the
                // header falls back to en_US; for example, Locale.US gives en_US and Locale.FRANCE
                // gives fr_FR.
                String locale = Locale.getDefault().toString();
                hashMap.put("Accept-Language", locale.isEmpty() ? "en_US" : locale);
                return;
            // Kind 6 leaves target null, so any method that casts and dereferences target throws
            // NullPointerException on this instance.
            case 6:
                return;
            case 29:
                // Insertion-ordered set, used by removeListener, which synchronizes on this
                // instance.
                this.target = new LinkedHashSet();
                return;
            default:
                this.target = new ValueStore(0);
                return;
        }
    }

    @Override
    public final void accept(Object o, Object o2) {
        // Kind 11 passes both arguments to the wrapped BiConsumer. Every other kind treats target
        // as an IsReadyToPayRequest and sends it to the wallet service in a Parcel.
        switch (this.kind) {
            case 11:
                ((BiConsumer) this.target).accept((Api$AnyClient) o, (ResultSource) o2);
                return;
            default: {
                IsReadyToPayRequest request = (IsReadyToPayRequest) this.target;
                com.google.android.gms.internal.wallet.b_2 client = (com.google.android.gms.internal.wallet.b_2) o;
                ResultSource resultSource = (ResultSource) o2;
                // The callback is written into the parcel as a binder. It is also used in the
                // catch block below, which switches on its c field; only the case 1 branch
                // completes its task there.
                com.google.android.gms.internal.wallet.a_2 callback = new com.google.android.gms.internal.wallet.a_2(1,
                        resultSource);
                try {
                    com.google.android.gms.internal.wallet.d_2 service = (com.google.android.gms.internal.wallet.d_2) client.getService();
                    Bundle bundle = client.a();
                    Parcel parcel = Parcel.obtain();
                    // Parcel contents are read back in the order they were written, so the token,
                    // request, bundle and callback binder must stay in this order to match the
                    // remote side.
                    parcel.writeInterfaceToken("com.google.android.gms.wallet.internal.IOwService");
                    com.google.android.gms.internal.wallet.c_2.b(parcel, request);
                    com.google.android.gms.internal.wallet.c_2.b(parcel, bundle);
                    parcel.writeStrongBinder(callback);
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is expected and null
                        // is passed. The finally block recycles the parcel whether or not transact
                        // throws.
                        service.c.transact(14, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    android.util.Log.e("WalletClientImpl", "RemoteException during isReadyToPay", e);
                    Status status = Status.RESULT_INTERNAL_ERROR;
                    Bundle bundle = Bundle.EMPTY;
                    switch (callback.c) {
                        case 1:
                            TaskUtil.setResultOrApiException(status, Boolean.FALSE, callback.d);
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final short b() throws EndOfFileException {
        if (((ByteBuffer)target).remaining() < 1) {
            throw new EndOfFileException();
        }
        return (short) (((ByteBuffer)target).get() & 0xFF);
    }

    @Override
    public final int c()
    {
        return ((ExtendedFloatingActionButton)target).r;
    }

    @Override
    public final Object create() {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            return new AuthFragmentListener(sha256);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void d(PaymentMethodNonce paymentMethodNonce) {
        PaymentFragment fragment = (PaymentFragment)target;
        NonceTask nonceTask = new NonceTask(fragment, paymentMethodNonce, 1);
        fragment.prepare();
        fragment.post(new CallbackTask(2, fragment, nonceTask));
        ((PaymentFragment)target).postNonce(paymentMethodNonce);
        ((PaymentFragment)target).sendEvent("card.nonce-received");
    }

    @Override
    public final Resource e(Resource resource, LoadOptions options) {
        Resources resources = (Resources)target;
        return resource == null ? null : LazyBitmapDrawableResource.obtain(resources, resource);
    }

    /**
     * Copies every stored header onto the request; for kind 4 this is Accept-Language. HashMap
     * iteration gives no fixed header order.
     */
    public final void applyHeaders(com.auth0.android.request.internal.e_2 request) {
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap)target).entrySet()) {
            request.o((String) entry.getKey(), (String) entry.getValue());
        }
    }

    @Override
    public final ViewGroup.LayoutParams g() {
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton)target).getMeasuredHeight();
    }

    @Override
    public final int getWidth() {
        int i = ((ExtendedFloatingActionButton)this.target).getMeasuredWidth() - ((ExtendedFloatingActionButton)this.target).getCollapsedPadding() * 2;
        return i + ((ExtendedFloatingActionButton)target).q + ((ExtendedFloatingActionButton)target).r;
    }

    /**
     * Logs the result code, then passes the code and intent to the target's i method before
     * calling its g method, in that order.
     */
    public final void onChallengeResponseReceived(int i, Intent intent) {
        int state = j_2.z;
        Logger.log("j", null, "onChallengeResponseReceived:" + i);
        ((j_2)target).i(i, intent);
        ((j_2)target).g();
    }

    @Override
    public final void D(DataEmitter emitter, ByteBufferList byteBufferList) {
        if(((ChecksumFilter)target).checksumEnabled){
            while (byteBufferList.size() > 0) {
                ByteBuffer byteBuffer = byteBufferList.remove();
                CRC32 crc32 = ((ChecksumFilter) target).state.crc;
                byte[] bArray = byteBuffer.array();
                int arrayOffset = byteBuffer.arrayOffset();
                int position = byteBuffer.position();
                // The backing array can hold bytes outside this buffer's view, so the CRC range
                // starts at arrayOffset plus position and covers only the remaining bytes. For
                // example, offset 4, position 10 and remaining 6 hash array[14] through array[19].
                int i = arrayOffset + position;
                int remaining = byteBuffer.remaining();
                crc32.update(bArray, i, remaining);
                ByteBufferList.reclaim(byteBuffer);
            }
        }
        byteBufferList.recycle();
        ((ChecksumFilter)target).drain();
    }

    @Override
    public final int m()
    {
        return ((ExtendedFloatingActionButton)target).q;
    }

    @Override
    public final void n(Exception exception) {
        ((PaymentFragment)target).postError(exception);
        ((PaymentFragment)target).sendEvent("card.nonce-failed");
    }

    @Override
    public final void onCompleted(Exception exception) {
        if (exception != null) {
            ((HandshakeCallback) target).onHandshakeCompleted(exception, null);
            return;
        }
        ((HandshakeCallback) target).onHandshakeCompleted(new SSLException("socket closed during handshake"), null);
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.zac((DeferredLifecycleHelper)target, lifecycleDelegate);
        for (DeferredAction action : (LinkedList<DeferredAction>) DeferredLifecycleHelper.zab((DeferredLifecycleHelper)target)) {
            DeferredLifecycleHelper.zaa((DeferredLifecycleHelper)target);
            action.execute();
        }
        DeferredLifecycleHelper.zab((DeferredLifecycleHelper)target).clear();
        DeferredLifecycleHelper.zad((DeferredLifecycleHelper)target, null);
    }

    @Override
    public final void onError(Exception exception) {
        if (exception == null) {
            return;
        }

        android.util.Log.e("AzureSignInFragment", "Authentication failed: " + exception.toString());
        if (exception instanceof AuthenticationException) {
            AuthenticationException authenticationException = (AuthenticationException) exception;
            com.microsoft.aad.adal.a_2 code = authenticationException.getCode();
            AtomicBoolean signInPending = AzureSignInHelper.signInPending;

            int serviceStatusCode = authenticationException.getServiceStatusCode();
            android.util.Log.d("AzureSignInFragment", "HTTP Response code: " + authenticationException.getServiceStatusCode());

            // Headers are logged only for codes below 200 or above 300; for example, 401 logs its
            // headers and 200 does not.
            if (serviceStatusCode < 200 || serviceStatusCode > 300) {
                HashMap<String, List<String>> httpResponseHeaders = authenticationException.getHttpResponseHeaders();
                if (httpResponseHeaders != null) {
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String, List<String>> entry : httpResponseHeaders.entrySet()) {
                        // Each header is written as name:[values]; using List.toString, a header
                        // with one value 30 prints as Retry-After:[30];.
                        builder.append(entry.getKey()).append(":").append(entry.getValue().toString()).append("; ");
                    }
                    android.util.Log.e("AzureSignInFragment", "HTTP Response headers: " + builder);
                }
            }
            // Only AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED also sends message 1. The
            // power-optimization code is only logged, and onSignInFailed runs after either branch.
            if (code == com.microsoft.aad.adal.a_2.AUTH_REFRESH_FAILED_PROMPT_NOT_ALLOWED) {
                ((AzureSignInHelper)target).handler.sendEmptyMessage(1);
            } else if (code == com.microsoft.aad.adal.a_2.NO_NETWORK_CONNECTION_POWER_OPTIMIZATION) {
                android.util.Log.e("AzureSignInFragment", "Device is in doze mode or the app is in standby mode");
            }
            ExtraMarkerInterface listener = ((AzureSignInHelper)target).listener;
            String codeName = code.c;
            ((AuthActivity) listener).onSignInFailed();
            return;
        }
        ((AzureSignInHelper)target).handler.sendEmptyMessage(1);
    }

    @Override
    public final void onSuccess(Object o) {

        w_2 authenticationResult = (w_2) o;
        if (authenticationResult != null && !TextUtils.isEmpty(authenticationResult.k) && authenticationResult.Y == 3) {
            AzureSignInHelper signInHelper = (AzureSignInHelper) target;
            String user = authenticationResult.k;

            android.util.Log.d("AzureSignInFragment", "Successfully authenticated");
            signInHelper.authResult = authenticationResult;
            BaseApplication.getAppInstance().getJobManager().addJob(new GetBuyerNumbersJob(user));
            AzureSignInHelper.signInPending.set(false);
        } else {
            // El AuthenticationResult es nulo o invalido. Debería realizar el acquireToken interactivo
            android.util.Log.d("AzureSignInFragment", "Silent acquire token Authentication Result is invalid, retrying with interactive");
            ((AzureSignInHelper)target).handler.sendEmptyMessage(1);
        }
    }

    /**
     * Routes one frame from the card reader. A frame whose data starts 2, 1, 107, 76 is given
     * status 58880 and goes on to the status dispatch at the end. Any other frame first passes
     * through the config and polling checks below, which may handle it and return before the
     * dispatch.
     */
    public final void processPacket(CardFrame cardFrame) {
        // reading the static fields forces class initialisation
        int logFlag = CardLog.level;
        synchronized (CardLog.class) {
        }
        int[] protocolCodes = CardProtocol.codes;
        byte[] data = cardFrame.data;
        // The length check rejects arrays too short to hold the four header bytes, so indexes 0 to
        // 3 are in range when they are compared.
        if (data == null || data.length <= 3 || data[0] != 2 || data[1] != 1 || data[2] != 107 || data[3] != 76) {
            // When the config flag is set or polling is off, frames starting 3, -93 report the
            // card data cached in AppState. Other frames skip this and reach the status dispatch
            // with their own status.
            if(AppState.configFlagEnabled || !AppState.pollFlagEnabled){
                if (data != null && data.length > 2 && data[0] == 3 && data[1] == -93) {
                    AppState.frameReceived = true;
                    AppState.cardPending = false;
                    ((AppState)target).notifyCardData(AppState.lastData, AppState.lastTrack, AppState.lastKey, AppState.lastCode);
                    return;
                }
            }else{
                // Polling path: only device type 21 with polling not stopped queries the status,
                // and every frame on this path returns without the dispatch. pollNotified lets
                // notifyCardData fire once while pollResult.d stays true, and is reset when d
                // becomes false so the next detection notifies again.
                if(CardProtocol.deviceType == 21 && !AppState.pollingStopped){
                    AppState.frameReceived = true;
                    com.bumptech.glide.manager.a_2 pollResult = new com.bumptech.glide.manager.a_2(1);
                    // A non-zero result from queryStatus leaves pollNotified unchanged.
                    if (((AppState)target).queryStatus(pollResult) == 0) {
                        if (pollResult.d) {
                            if (!AppState.pollNotified) {
                                AppState.pollNotified = true;
                                ((AppState)target).notifyCardData(AppState.lastData, AppState.lastTrack, AppState.lastKey, AppState.lastCode);
                            }
                            AppState.pollNotified = true;
                        } else {
                            AppState.pollNotified = false;
                        }
                    }
                }
                return;
            }
        } else {
            cardFrame.status = 58880;
        }
        int status = cardFrame.status;
        // Status 61092 skips every listener call but still sets frameReceived. 61088 and 61168 go
        // to timeout and return before frameReceived is set. Any other status, including the
        // forced 58880, goes to swipeMSRData.
        if (status != 61092) {
            if (status == 61088) {
                ((AppState)target).listener.timeout(61088);
                return;
            }
            if (status == 61168) {
                ((AppState)target).listener.timeout(61168);
                return;
            }
            ((AppState)target).listener.swipeMSRData(cardFrame);
        }
        AppState.frameReceived = true;
    }

    public final void C(Log log, Exception e) {
        // Kind 25 drops the failure. Other kinds post a StatusResultTask, built from this
        // instance, the log and an ErrorRunnable that carries the exception, to the Crashes
        // target.
        switch (this.kind) {
            case 25:
                return;
            default:
                ErrorRunnable errorRunnable = new ErrorRunnable(9, this, e);
                ((Crashes)target).post(new StatusResultTask(18, this, log, errorRunnable));
                break;
        }
    }

    public final void z(Log log) {
        // Success counterpart of C: kind 25 does nothing, and other kinds post a StatusResultTask
        // with a DeferredCall in place of the ErrorRunnable.
        switch (this.kind) {
            case 25:
                return;
            default:
                DeferredCall deferredCall = new DeferredCall(2, this);
                ((Crashes)target).post(new StatusResultTask(18, this, log, deferredCall));
                break;
        }
    }

    @Override
    public final boolean s(View view)
    {
        SwipeDismissBehavior swipeDismissBehavior = ((SwipeDismissBehavior)target);
        if (swipeDismissBehavior.s(view)) {
            // Layout direction 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            int i = ((SwipeDismissBehavior)target).e;
            // The offset is negated, moving the view left, when e is 0 in right-to-left layout or
            // 1 in left-to-right layout. For example, e 0 in left-to-right layout with width 300
            // shifts the view by +300.
            boolean toLeft = (i == 0 && isRtl) || (i == 1 && !isRtl);
            int width = view.getWidth();
            if (toLeft) {
                width = -width;
            }
            ViewCompat.offsetLeftAndRight(view, width);
            view.setAlpha(0.0f);
            DeviceHost listener = ((SwipeDismissBehavior)target).b;
            if (listener != null) {
                listener.hideView(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void z0(Object o) {
        // Decodes the bytes with the platform default charset and adds the resulting string to the
        // target's d collection.
        byte[] bArray = (byte[]) o;
        ((b0_2)target).d.add(new String(bArray));
    }

    @Override
    public final int a() throws EndOfFileException {
        return  b()<< 8 | b();
    }

    @Override
    public final long skip(long j) {
        int min = (int) Math.min((long) ((ByteBuffer)target).remaining(), j);
        ((Buffer)(ByteBuffer)target).position(((ByteBuffer)target).position() + min);
        return (long) min;
    }

    public DeviceHost(HomeActivity homeActivity) {
        this.kind = 18;
        this.target = homeActivity;
    }

    public DeviceHost(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(15, materialButtonToggleGroup);
    }

    public DeviceHost(AppState appState) {
        this(20, appState);
    }

    /**
     * General constructor: stores kind and target exactly as given, with no check that the target
     * suits the kind.
     */
    public DeviceHost(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public DeviceHost(Resources resources) {
        this.kind = 9;
        this.target = resources;
    }

    /**
     * The buffer itself is stored rather than copied, so setting big-endian order also changes the
     * caller's buffer. That order is what lets a() treat the first byte read as the high byte.
     */
    public DeviceHost(ByteBuffer byteBuffer) {
        this.kind = 8;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Copies the bundle, so later changes to the caller's bundle do not affect the notification
     * lookups, which all read target. A null bundle fails at once with a NullPointerException
     * naming data.
     */
    public DeviceHost(Bundle data) {
        this.kind = 19;
        if (data == null) {
            throw new NullPointerException("data");
        }
        this.target = new Bundle(data);
    }

    /**
     * Sets visibility to GONE (8) only while the view still has a parent, then calls the target's
     * a(0) in every case.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((com.google.android.material.snackbar.h_2)target).a(0);
    }

    /**
     * Does anything only while the connection is not stopped: it resets state, sets connection
     * state 1, notifies deviceConnected and marks the device connected. For device type 21 it also
     * reads the configuration that sets the flags processPacket branches on, then starts the
     * poller.
     */
    public final void initDevice() {
        // reading the static fields forces class initialisation
        int logFlag = CardLog.level;
        synchronized (CardLog.class) {
        }
        if (!((AppState)target).connection.stopped){
            ((AppState)target).resetState();
            AppState.connectionState = 1;
            ((AppState)target).listener.deviceConnected();
            ((AppState)target).isConnected = true;
            if (CardProtocol.deviceType == 21) {
                int[] protocolCodes = CardProtocol.codes;
                // Only model code 60939 receives this extra command, which is built from bytes 5
                // and 1 with an empty payload, before the configuration read.
                if(((AppState)target).getModelCode() == 60939)
                {
                    ResponseBuffer readCardStatus = new ResponseBuffer();
                    ((AppState)target).send(CardProtocol.serialize(CardProtocol.createCommand((byte)5, (byte)1, new byte[0])), 0, readCardStatus);
                }
                byte[] b;
                ResponseBuffer responseBuffer = new ResponseBuffer();
                // The flags are set by substring matches on the hex form of the config response.
                // If the first read fails or returns no bytes, readConfig is tried once more with
                // the same buffer. If that also fails, both flags keep their previous values.
                if (((AppState)target).readConfig(responseBuffer) == 0 && (b = responseBuffer.data) != null && b.length > 0) {
                    String hex = CardProtocol.serialize(b);
                    // Each flag becomes true if either of its two markers appears anywhere in the
                    // hex string, and false otherwise.
                    if (hex.contains("DFEE7E0101") || hex.contains("FFF70101")) {
                        AppState.configFlagEnabled = true;
                    } else {
                        AppState.configFlagEnabled = false;
                    }
                    if (hex.contains("DFED180100") || hex.contains("DF891B0100")) {
                        AppState.pollFlagEnabled = true;
                    } else {
                        AppState.pollFlagEnabled = false;
                    }
                } else if (((AppState)target).readConfig(responseBuffer) == 0 && (b = responseBuffer.data) != null && b.length > 0) {
                    String hex = CardProtocol.serialize(b);
                    if (hex.contains("DFEE7E0101") || hex.contains("FFF70101")) {
                        AppState.configFlagEnabled = true;
                    } else {
                        AppState.configFlagEnabled = false;
                    }
                    if (hex.contains("DFED180100") || hex.contains("DF891B0100")) {
                        AppState.pollFlagEnabled = true;
                    } else {
                        AppState.pollFlagEnabled = false;
                    }
                }

                // Clearing these before the poller starts lets processPacket's polling branch run
                // and notify again for a card that is already present.
                AppState.pollNotified = false;
                AppState.pollingStopped = false;

                ((AppState)target).poller.start();
            }
        }
    }

    /**
     * Synchronized on this instance. Removing a listener that is not in the set leaves the set
     * unchanged.
     */
    public final synchronized void removeListener(ChangeListener listener) {
        ((Set)target).remove(listener);
    }

    /**
     * Returns a copy that keeps only the from key and keys starting with google.c.a.. The loop
     * iterates the stored bundle while removing from the copy, so the key set being iterated is
     * never changed.
     */
    public final Bundle filterExtras() {
        Bundle bundle = new Bundle((Bundle)target);
        for (String key : ((Bundle) target).keySet()) {
            boolean keep = key.startsWith("google.c.a.") || key.equals("from");
            if (!keep) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /**
     * True for 1 or for true in any letter case. Null, 0 and any other text give false, since
     * Boolean.parseBoolean returns false for null.
     */
    public final boolean getBoolean(String str) {
        String rawValue = getRawValue(str);
        return "1".equals(rawValue) || Boolean.parseBoolean(rawValue);
    }

    /**
     * Drops the six-character gcm.n. prefix for log messages; for example, gcm.n.link becomes
     * link, and other keys are returned unchanged.
     */
    public static String stripGcmPrefix(String str) {
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    /**
     * Needs at least two entries; for example, [0,200,100] gives {0,200,100}, while [500] is
     * logged and gives null. optLong turns entries it cannot read as numbers into 0 instead of
     * throwing.
     */
    public final long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            long[] jArr = new long[jsonArray.length()];
            for (int i = 0; i < jArr.length; i++) {
                jArr[i] = jsonArray.optLong(i);
            }
            return jArr;
        } catch (NumberFormatException | JSONException unused) {
            android.util.Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Reads the key's _loc_args value as a JSON array and converts each entry with optString, so
     * numbers become text; for example, [3,"x"] gives {"3","x"}. A missing or malformed array
     * gives null.
     */
    public final Object[] getLocArgs(String str) {
        JSONArray jsonArray = getJsonArray(str + "_loc_args");
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = jsonArray.optString(i);
        }
        return strArr;
    }

    /**
     * A literal value for the key wins. Otherwise key_loc_key names a string resource in package
     * str, which is formatted with key_loc_args when those are present. Null is returned when no
     * loc key is set, the resource is not found, or the format needs more arguments than were
     * supplied.
     */
    public final String getLocalizedString(Resources resources, String str, String str2) {
        String rawValue = getRawValue(str2);
        if (!TextUtils.isEmpty(rawValue)) {
            return rawValue;
        }
        String locKey = getLocKey(str2);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", str);
        // getIdentifier returns 0 when no resource matches the name, type and package.
        if (identifier == 0) {
            android.util.Log.w("NotificationParams", stripGcmPrefix(str2 + "_loc_key") + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        Object[] locArgs = getLocArgs(str2);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            // For example, a resource "%1$s and %2$s" with loc args ["x"] throws
            // MissingFormatArgumentException, which is logged and gives null.
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            android.util.Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(str2) + ": " + Arrays.toString(locArgs) + " Default value will be used.", e);
            return null;
        }
    }

    public final String getLocKey(String str) {
        return getRawValue(str + "_loc_key");
    }

    /**
     * Parses gcm.n.event_time as a long. A missing or empty value gives null, and text that cannot
     * be parsed is logged and also gives null rather than throwing.
     */
    public final Long getEventTime() {
        String rawValue = getRawValue("gcm.n.event_time");
        if (TextUtils.isEmpty(rawValue)) {
            return null;
        }
        try {
            return Long.parseLong(rawValue);
        } catch (NumberFormatException unused) {
            android.util.Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + rawValue + ") into a long");
            return null;
        }
    }

    public static boolean hasEventFlag(Bundle bundle) {
        // Looks for the exact string 1 under gcm.n.e or its long form; the replace call always
        // yields gcm.notification.e.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * A missing, empty or malformed value gives null; only a malformed one is logged.
     */
    public final JSONArray getJsonArray(String str) {
        String rawValue = getRawValue(str);
        if (TextUtils.isEmpty(rawValue)) {
            return null;
        }
        try {
            return new JSONArray(rawValue);
        } catch (JSONException unused) {
            android.util.Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + rawValue + ", falling back to default");
            return null;
        }
    }

    /**
     * An exact key match always wins. A missing gcm.n. key falls back to the same name with the
     * gcm.notification. prefix, and if that is also missing, getString on the original key returns
     * null. For example, with only gcm.notification.title stored, gcm.n.title returns that value.
     */
    public final String getRawValue(String str) {
        String replace;
        if (((Bundle)target).containsKey(str) || !str.startsWith("gcm.n.")) {
            return ((Bundle)target).getString(str);
        }
        if (!str.startsWith("gcm.n.")) {
            replace = str;
        } else {
            replace = str.replace("gcm.n.", "gcm.notification.");
        }
        if (((Bundle)target).containsKey(replace)) {
            str = replace;
        }
        return ((Bundle)target).getString(str);
    }

    /**
     * The Android-specific link is preferred. A missing or empty link_android falls back to
     * gcm.n.link, and null is returned when both are empty.
     */
    public final Uri getLink() {
        String rawValue = getRawValue("gcm.n.link_android");
        if (TextUtils.isEmpty(rawValue)) {
            rawValue = getRawValue("gcm.n.link");
        }
        if (!TextUtils.isEmpty(rawValue)) {
            return Uri.parse(rawValue);
        }
        return null;
    }

    /**
     * Always cancels the pending animator first. Only a view that is INVISIBLE (4) is made VISIBLE
     * (0), reset and animated in; a view in any other state is left as it is.
     */
    public final void resetAnimation() {
        RevealAnimation animation = (RevealAnimation)target;
        animation.pendingAnimator.cancel();
        View view = animation.view;
        if (view.getVisibility() == 4) {
            view.setVisibility(0);
            animation.reset();
            animation.showAnimator.start();
        }
    }

    /**
     * Expects exactly three entries: a color string followed by two ints. For example,
     * ["#FF0000",100,200] gives {-65536,100,200}. An unknown color name makes Color.parseColor
     * throw IllegalArgumentException, which the second handler catches.
     */
    public final int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] iArr = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int parseColor = Color.parseColor(jsonArray.optString(0));
            if (parseColor == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            iArr[0] = parseColor;
            iArr[1] = jsonArray.optInt(1);
            iArr[2] = jsonArray.optInt(2);
            return iArr;
        } catch (JSONException unused) {
            android.util.Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException e) {
            android.util.Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + e.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    /**
     * Works like getEventTime but parses an int. A value outside the int range, such as
     * 3000000000, fails to parse and gives null.
     */
    public final Integer getInteger(String str) {
        String rawValue = getRawValue(str);
        if (TextUtils.isEmpty(rawValue)) {
            return null;
        }
        try {
            return Integer.parseInt(rawValue);
        } catch (NumberFormatException unused) {
            android.util.Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + rawValue + ") into an int");
            return null;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 23:
                AsyncRequest request = (AsyncRequest)target;
                String status = request.proxyHost;
                Uri uri = request.uri;
                if (status != null) {
                    return String.format(Locale.ENGLISH, "%s %s %s", request.method, uri, request.protocol);
                }
                String encodedPath = uri.getEncodedPath();
                if (encodedPath == null || encodedPath.length() == 0) {
                    encodedPath = "/";
                }
                String str = ((AsyncRequest)target).uri.getEncodedQuery();
                if (str != null && str.length() != 0) {
                    encodedPath = r4_2.o(encodedPath, "?", str);
                }
                return String.format(Locale.ENGLISH, "%s %s %s", request.method, encodedPath, request.protocol);
            default:
                // All other kinds use Object's default form of class name and hash code.
                return super.toString();
        }
    }
}
