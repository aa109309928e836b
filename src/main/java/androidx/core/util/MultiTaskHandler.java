/*
 * Bundles many unrelated callbacks in one class. The constructor's kind picks which body runs in
 * transform, f, then, extract and accept, and the other methods ignore it. It covers Firebase
 * component factories, an FCM token completion handler, Sentry hint handlers, query builders that
 * add fields and nested handlers, and Context-based string extractors. Predicate composition is
 * delegated to j_2.
 */
package androidx.core.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.fentazo.auctions.AuctionConstants;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PermissionDialog;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import io.sentry.JsonObjectDeserializer;
import io.sentry.OutboxSender;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.e0_2;
import io.sentry.b1_2;
import io.sentry.SentryOptions;
import io.sentry.h0_2;
import io.sentry.h1_2;
import io.sentry.j2_2;
import io.sentry.l1_2;
import io.sentry.util.HintUtils;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

import app.controller.FcmController;
import functions.Transformer;
import query.FieldsDefinition;
import query.QueryBuilder;
import query.QueryDefinition;
import query.SelectionDefinition;
import tasks.Continuation;
import tasks.OnCompleteListener;
import app.tasks.Task;
import versions.LibraryVersion;
import versions.VersionExtractor;
import versions.VersionPublisher;
import versions.VersionRegistry;

public final class MultiTaskHandler implements Predicate, PermissionDialog.OnDenyButtonClickListener,
        OnCompleteListener, QueryDefinition, SelectionDefinition, VersionExtractor,
        com.google.firebase.components.g_2, Continuation, Transformer, h0_2, io.sentry.util.c_2, b1_2,
        io.sentry.util.b_2, h1_2, io.sentry.util.d_2, com.google.firebase.components.f_2, FieldsDefinition {
    // selects which of the bundled callback bodies runs
    public final int kind;

    public MultiTaskHandler(int i) {
        this.kind = i;
    }

    /**
     * Composes through j_2 with this handler as the left operand, the same for every kind, as
     * negate and or do.
     */
    @Override
    public final Predicate and(Predicate predicate) {
        return j_2.a(this, predicate);
    }

    @Override
    public final Object transform(Object obj) throws JSONException {
        // Kind 7 returns the first address and throws ArrayIndexOutOfBoundsException on an empty
        // array. Every other kind parses the argument as JSON text, throwing JSONException on
        // malformed input or ClassCastException on a non-String.
        switch (this.kind) {
            case 7:
                InetAddress[] inetAddressArr = (InetAddress[]) obj;
                com.koushikdutta.async.AsyncServer instance = com.koushikdutta.async.AsyncServer.getDefault();
                return inetAddressArr[0];
            default:
                return new JSONObject((String) obj);
        }
    }

    @Override
    public final void define(QueryBuilder query) {
        query.addSubquery(new MultiTaskHandler(17));
    }

    @Override
    public final void select(QueryBuilder query) {
        query.addField("paymentSettings");
        // The nested selection is appended straight into the builder's text as {currencyCode}
        // after the field, so addField must run first.
        query.builder.append('{').append("currencyCode").append('}');
    }

    @Override
    public final List e(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object f(com.auth0.android.provider.h_2 dependencyContainer) {
        // Kinds 0 through 6 forward the container to a registrar factory. Any other kind builds a
        // VersionPublisher from the set of LibraryVersion entries the container returns.
        switch (this.kind) {
            case 0:
                return ExecutorsRegistrar.h(dependencyContainer);
            case 1:
                return ExecutorsRegistrar.a(dependencyContainer);
            case 2:
                return ExecutorsRegistrar.f(dependencyContainer);
            case 3:
                return ExecutorsRegistrar.e(dependencyContainer);
            case 4:
                return TransportRegistrar.a(dependencyContainer);
            case 5:
                return FirebaseInstallationsRegistrar.a(dependencyContainer);
            case 6:
                return FirebaseMessagingRegistrar.a(dependencyContainer);
            default:
                Set set = dependencyContainer.g(LibraryVersion.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Lazy creation of the shared registry. The unlocked read skips locking once it is
                // set, and the second read under the class lock stops two threads from each
                // creating one.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(set, registry);
        }
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 4:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }

    @Override
    public final void h(SentryOptions sentryOptions) {
        SentryAndroidOptions options = (SentryAndroidOptions) sentryOptions;
        l1_2 logger = e0_2.a;
    }

    @Override
    public final String extract(Context context) {
        String str = "";
        String installerPackageName;
        // Kind 0 reports the device form factor. Any other kind reports this app's installer, or
        // an empty string when none is recorded.
        switch (this.kind) {
            case 0:
                int i = Build.VERSION.SDK_INT;
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                // Checks run in the order tv, watch, auto, embedded, and the first match wins.
                // Automotive is tested only from API 23 and embedded only from API 26, so an
                // embedded device on API 25 gets "".
                if (i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return str;
                }
                return "embedded";
            default:
                installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // A null installer leaves the empty string; otherwise the name goes through
                // FirebaseCommonRegistrar.a.
                if (installerPackageName != null) {
                    str = FirebaseCommonRegistrar.a(installerPackageName);
                }
                return str;
        }
    }

    @Override
    public final void j(Object obj, Class cls) {
        HintUtils.a(obj, cls);
    }

    @Override
    public final Object k() {
        return JsonObjectDeserializer.b();
    }

    @Override
    public final Predicate negate() {
        return j_2.b(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return j_2.c(this, predicate);
    }

    @Override
    public final void a(j2_2 item) {
    }

    /**
     * Adds three plain fields, then a nested field built from kinds 8 and 9 and a nested
     * connection built from kinds 10 and 11.
     */
    public final void defineFields(QueryBuilder query) {
        query.addField("title");
        query.addField("description");
        new HashSet();
        query.addField("descriptionHtml");
        query.addNestedField(new MultiTaskHandler(8), new MultiTaskHandler(9));
        query.addNestedConnection(new MultiTaskHandler(10), new MultiTaskHandler(11));
    }

    @Override
    public final void onComplete(Task task) {
        // A failed task or a null token does nothing, so any token stored earlier stays as it is.
        if (task.isSuccessful() && task.getResult() != null) {
            String str = (String) task.getResult();
            FcmController fcmController = BaseApplication.getAppInstance().getFcmController();
            // The token is saved locally before the registration check, so it is kept even when it
            // is not sent.
            fcmController.preferences.putString("key_token", str);
            // The token goes to the server only for registered users or when anonymous push
            // notifications are on.
            if (AuthController.getInstance().isRegistered() || DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
                fcmController.registerDevice(str);
            }
        }
    }

    @Override
    public final void onDenyButtonClick(DialogInterface dialogInterface, int i) {
        // Denying only dismisses the dialog; the button index is not read.
        String str = AuctionConstants.PERMISSION_DENIED_TEXT;
        dialogInterface.dismiss();
    }

    @Override
    public final boolean test(Object obj) {
        // Same test for every kind: whatever j_2.h (is null) reports.
        return j_2.h(obj);
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 18 and 21 call b(false) on the hint, kinds 19 and 20 call c(true), kind 13 goes to
        // OutboxSender.b, and any other kind goes to HintUtils.d. A hint of the wrong type for its
        // kind throws ClassCastException.
        switch (this.kind) {
            case 13:
                OutboxSender.b((io.sentry.hints.c_2) obj);
                return;
            case 18:
                ((io.sentry.hints.g_2) obj).b(false);
                return;
            case 19:
                ((io.sentry.hints.d_2) obj).c(true);
                return;
            case 20:
                ((io.sentry.hints.d_2) obj).c(true);
                return;
            case 21:
                ((io.sentry.hints.g_2) obj).b(false);
                return;
            default:
                HintUtils.d(obj);
                return;
        }
    }
}
