/*
 * Queued job that loads tenant configuration from the API service and stores parts of it in shared
 * preferences and on the application's UserController. It then settles branding in one of three
 * ways: reuse a cached branding data file, queue a BrandingResourcesDownloadJob, or call init()
 * and post success with a null payload. A run that gets past the branding step posts
 * TenantResponseEvent last. An error inside the response posts only ErrorEvent. A thrown exception
 * reaches shouldReRunOnThrowable, which posts ErrorEvent plus a branding event chosen from network
 * state and the cached file.
 */
package com.fentazo.auctions.svc.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.BrandingDownloadErrorEvent;
import com.fentazo.auctions.automation.BrandingDownloadSuccessEvent;
import com.fentazo.auctions.automation.BrandingResourcesDownloadJob;
import com.fentazo.auctions.automation.AutomationHelpers;
import com.fentazo.auctions.event.TenantResponseEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.BrandingEntry;
import com.fentazo.auctions.svc.node.TenantEntry;
import com.fentazo.auctions.svc.node.TenantResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.ServerDateFormat;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.Date;

import app.controller.UserController;

import events.ErrorEvent;

public class PaymentProcessorTypeJob extends BaseJob {

    /**
     * Transient so it is left out when the job is serialized.
     */
    transient AuctionsApiServiceAdapter apiService;
    /**
     * Set in onRun and read by shouldReRunOnThrowable, where it is still null if the failure
     * happened before the tenant entry was read from the response.
     */
    private TenantEntry tenantEntry;

    public PaymentProcessorTypeJob() {
        super(AutomationHelpers.createGroupedParams(1000, "PaymentProcessor"));

        apiService = BaseApplication.getAppInstance().getApiService();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TenantResponse response = apiService.getPaymentProcessorType();
        // An error carried in the response posts only ErrorEvent and returns, so no branding event
        // and no TenantResponseEvent follow, unlike a thrown failure.
        if (response.hasError()) {
            EventBus.getDefault().post(new ErrorEvent(new Throwable(response.getError().message)));
            return;
        }

        final UserController userController = BaseApplication.getAppInstance().getUserController();
        final Context context = BaseApplication.getAppInstance().getApplicationContext();
        UserController.saveProcessorType(context, response.getPaymentProcessor());
        // The timed socket URL is held both in memory on the user controller and in preferences
        // under "timedSocket"; the branding URL gets its own editor and key below.
        userController.timedSocketUrl = response.getTimedWebsocketUrl();
        SharedPreferences.Editor editor = Prefs.get(context).edit();
        editor.putString("timedSocket", userController.timedSocketUrl);
        editor.apply();
        String brandingURL = response.getBrandingUrl();
        SharedPreferences.Editor brandingEditor = Prefs.get(context).edit();
        brandingEditor.putString("brandingUrl", brandingURL);
        brandingEditor.apply();
        tenantEntry = response.getResponse();
        // These assignments copy the tenant's settings, such as branding, spending limit ranges,
        // tenant id, messaging service values and the SSO flag, onto fields of the application's
        // UserController.
        userController.branding = tenantEntry.getBranding();
        tenantEntry.getBrand();
        userController.shopify = tenantEntry.getShopifyEntry();
        userController.spendingLimitRanges = tenantEntry.getSpendingLimitRanges();
        userController.auth0 = tenantEntry.getAuth0Config();
        userController.webModuleBaseUrl = tenantEntry.getWebmoduleBaseUrl();
        userController.tenantId = tenantEntry.getRowId();
        userController.manuallyApproveOnlineBids = tenantEntry.getManuallyApproveOnlineBids();
        userController.eventMessageServiceApiToken = response.getResponse().getEventMessageServiceAPIToken();
        userController.eventMessageServiceCallInterval = response.getResponse().getEventMessageServiceCallInterval();
        userController.eventMessagingService = response.getResponse().getEventMessagingService();
        userController.ssoEnabled = response.getResponse().isSSOEnable();
        final BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        // Called before the branding decision; its boolean result decides below whether a cached
        // file can be reused.
        boolean dataFileExists = brandingController.loadDataFile();
        ServerDateFormat sdf = new ServerDateFormat();
        BrandingEntry branding = tenantEntry.getBranding();
        // With no branding in the tenant entry, or when the build rules turn off brand automation
        // config, init() runs and success is posted with a null payload, skipping the date check
        // and any download.
        if (branding == null || DefaultBuildRules.getInstance().useBrandAutomationConfig() == false) {
            BaseApplication.getAppInstance().getBrandingController().init();
            EventBus.getDefault().post(new BrandingDownloadSuccessEvent(null));
        } else {
            // If parsing the update timestamp throws, onRun stops here and shouldReRunOnThrowable
            // handles the exception, so TenantResponseEvent is not posted.
            Date brandingDateFromServer = sdf.parse(branding.getUpdated_at());
            // Example: if a cached file exists and isBrandingOld returns false for the server
            // date, its JSON is posted at once; if the file is missing or old, the download job is
            // queued instead.
            if (dataFileExists && !brandingController.isBrandingOld(brandingDateFromServer)) {
                EventBus.getDefault().post(new BrandingDownloadSuccessEvent(brandingController.getJsonFile(tenantEntry)));
            } else {
                BrandingResourcesDownloadJob brandingResourcesDownloadJob = new BrandingResourcesDownloadJob(apiService, tenantEntry, BaseApplication.getAppInstance().getApplicationContext());
                // The download is queued without waiting, so TenantResponseEvent below can be
                // posted before the branding resources arrive.
                BaseApplication.getAppInstance().getJobManager().addJobInBackground(brandingResourcesDownloadJob);
            }
        }

        EventBus.getDefault().post(new TenantResponseEvent(response));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // ErrorEvent is posted first on every failure. Then: with no network,
        // BrandingDownloadErrorEvent; online with a cached data file, success with that file's
        // JSON, or with null if tenantEntry was never set; online without a file,
        // BrandingDownloadErrorEvent.
        EventBus.getDefault().post(new ErrorEvent(throwable));
        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        boolean dataFileExists = brandingController.loadDataFile();
        if (!Utils.isNetworkAvailable(BaseApplication.getAppInstance())) {
            EventBus.getDefault().post(new BrandingDownloadErrorEvent(throwable));
        } else if (dataFileExists) {
            EventBus.getDefault().post(new BrandingDownloadSuccessEvent(
                    tenantEntry != null ? brandingController.getJsonFile(tenantEntry) : null));
        } else {
            EventBus.getDefault().post(new BrandingDownloadErrorEvent(throwable));
        }

        return false;
    }
}
