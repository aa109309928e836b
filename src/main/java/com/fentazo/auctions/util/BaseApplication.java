/*
 * Builds the app's shared services once in onCreate, namely the server preferences, an OkHttp
 * client with request, analytics and error interceptors, the job queue, the API adapter, the user
 * and branding controllers and the image loaders, and hands them out through getters. appInstance
 * is set there too, so static callers of getAppInstance see null until onCreate has run. A
 * Foreground tracker registered for the activity lifecycle tells the app whether it is visible and
 * which activity is resumed; push messages kept in preferences are shown over that activity. The
 * lot, push and permission controllers are built lazily under the application's lock.
 */
package com.fentazo.auctions.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.api.interceptors.AnalyticsInterceptor;
import com.fentazo.auctions.svc.api.interceptors.AuctionsApiRequestInterceptor;
import com.fentazo.auctions.svc.api.interceptors.ErrorInterceptor;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.GlideImageProvider;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

import app.controller.UserController;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;
import okhttp3.OkHttpClient;

/**
 * The application: creates once, at start, each shared object that the screens and jobs ask for.
 */
public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";

    /**
     * Set in onCreate and null before it, so code that runs earlier must not call getAppInstance.
     */
    private static BaseApplication appInstance;

    /**
     * Registered for the lifecycle callbacks at start, so it sees every activity and can give the
     * resumed one as a dialog host.
     */
    private final Foreground foreground = new Foreground();
    /**
     * Its own bus rather than a default one, so live sale events reach only subscribers registered
     * on this instance.
     */
    private final EventBus liveSalesEventBus = new EventBus();
    private OkHttpClient client;
    private JobManager jobManager;
    private AuctionsApiServiceAdapter apiService;
    private UserController userController;
    private BrandingController brandingController;

    public static BaseApplication getAppInstance() {
        return appInstance;
    }

    /**
     * Works from any Context, unlike getAppInstance, as long as the application object is this
     * class.
     */
    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    /**
     * Logs an exception that a bus subscriber threw, so that it is not lost on the bus thread.
     */
    public static void handleSubscriberException(SubscriberExceptionEvent event) {
        Log.e(TAG, "subscriber " + event.causingSubscriber + " failed on " + event.causingEvent, event.throwable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any of the objects below are built, so their constructors can already
        // reach the application through getAppInstance.
        appInstance = this;
        registerActivityLifecycleCallbacks(foreground);
        // A plain push kept while the app was in the background is shown once it is back; the
        // splash finishes at once, so the home screen it opens shows it.
        foreground.addListener(new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                if (!(foreground.getResumedActivity() instanceof com.fentazo.auctions.ui.SplashScreenActivity)) {
                    showKeptPushMessage();
                }
            }

            @Override
            public void onBecameBackground() {
            }
        });
        RESTServerPrefs.getInstance().init(this);
        // OkHttp runs the interceptors in the order they are added, for every request.
        client = new OkHttpClient.Builder()
                .addInterceptor(new AuctionsApiRequestInterceptor())
                .addInterceptor(new AnalyticsInterceptor())
                .addInterceptor(new ErrorInterceptor(JsonParser.getInstance()))
                .build();
        // This one job queue is shared by the user, lot and push controllers.
        jobManager = new JobManager(this, new Configuration.Builder(this).id("auctions").build());
        apiService = new AuctionsApiServiceAdapter(client);
        userController = new UserController(this, jobManager, new ObjectCacheWrapper(this));
        brandingController = new BrandingController(this);
        // Glide is set up once, with the cache size the heap allows, before anything loads images.
        GlideImageProvider.getInstance().init(this);
        ImageLoaderWrapper.init(this);
    }

    public boolean isAppInForeground() {
        return foreground.isForeground();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    public AuctionsApiServiceAdapter getApiService() {
        return apiService;
    }

    public UserController getUserController() {
        return userController;
    }

    private app.controller.LotController lotController;

    /**
     * The one lot controller, created on first use; it keeps the lot queries in flight.
     */
    public synchronized app.controller.LotController getLotController() {
        // The method locks on the application, so two threads asking at once get the same
        // controller; the same lock covers getFcmController and getPermissionHelper.
        if (lotController == null) {
            lotController = new app.controller.LotController(jobManager);
        }
        return lotController;
    }

    public BrandingController getBrandingController() {
        return brandingController;
    }

    private app.controller.FcmController fcmController;

    /**
     * The one push controller, created on first use.
     */
    public synchronized app.controller.FcmController getFcmController() {
        if (fcmController == null) {
            fcmController = new app.controller.FcmController(this, jobManager);
        }
        return fcmController;
    }

    /**
     * The app's preferences (the file Prefs uses), as a helper.
     */
    public SharedPreferencesHelper getSharedPreferences() {
        // A new helper is created on every call.
        return SharedPreferencesHelper.create(this, "PREFS");
    }

    /**
     * Shows, once, the plain push kept while the app was in the background.
     */
    public void showKeptPushMessage() {
        // Read, cleared, then shown, so a second foreground event does not show the same message
        // again.
        final String message = getSharedPreferences().getString("push_message");
        if (message != null) {
            getSharedPreferences().putString("push_message", null);
            showPushDataMessageDialog(message);
        }
    }

    /**
     * Shows a push data message in a dialog over the screen in front, from any thread.
     */
    public void showPushDataMessageDialog(final String message) {
        // Posted to the main looper because dialogs must be built on the UI thread, and this may
        // be called from another thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final android.app.Activity activity = foreground.getResumedActivity();
                // With no resumed activity, or one that is finishing, the message is dropped
                // rather than kept.
                if (activity != null && !activity.isFinishing()) {
                    new android.app.AlertDialog.Builder(activity).setMessage(message)
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        });
    }

    /**
     * The Auth0 sign-in, for builds that sign in through Auth0 (DefaultBuildRules.isFeatureAuth0Login()).
     */
    public AuthLogin getAuthLogin() {
        // A new AuthLogin on every call; it reads UserController's Auth0 settings only when
        // getLock is called.
        return new AuthLogin(userController);
    }

    public EventBus getLiveSalesEventBus() {
        return liveSalesEventBus;
    }

    private final store.ShopComponent shop = new store.ShopComponent();
    private final navigation.BackPressedNotifier backPressedNotifier = new navigation.BackPressedNotifier();

    /**
     * The retail shop, one for the whole app: its cart outlives the retail screen.
     */
    public store.ShopComponent getShop() {
        return shop;
    }

    /**
     * The listeners that the retail screen gives back presses to first.
     */
    public navigation.BackPressedNotifier getBackPressedNotifier() {
        return backPressedNotifier;
    }

    private permissions.PermissionHelper permissionHelper;

    /**
     * The one runtime-permission helper, created on first use; it keeps the pending requests.
     */
    public synchronized permissions.PermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            // Built with the application as its context, so it is not tied to one activity.
            permissionHelper = new permissions.PermissionHelper(this);
        }
        return permissionHelper;
    }
}
