/*
 * Runs as a background job that fetches the tenant's branding JSON from its configuration URL. It
 * saves the JSON through the app's branding controller, together with the tenant and the parsed
 * server update time, then deletes the stored logo images and posts a success event. A throw at
 * any step posts an error event, and the job is not run again.
 */
package com.fentazo.auctions.automation;

import android.content.Context;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.job.BaseJob;
import com.fentazo.auctions.svc.node.TenantEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ServerDateFormat;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Downloads the tenant's branding configuration, stores it through the branding controller in
 * place of the old branding and its images, and posts it.
 */
public class BrandingResourcesDownloadJob extends BaseJob {

    /**
     * The service and context are transient, so they are left out if the job is serialized; the
     * tenant entry is not.
     */
    transient AuctionsApiServiceAdapter apiService;
    private final TenantEntry tenantEntry;
    private final transient Context context;

    public BrandingResourcesDownloadJob(AuctionsApiServiceAdapter apiService, TenantEntry tenantEntry, Context context) {
        super(AutomationHelpers.createGroupedParams(1000, "branding_download"));
        this.apiService = apiService;
        this.tenantEntry = tenantEntry;
        this.context = context;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String json = apiService.getBrandingConfig(tenantEntry.getBrandConfigUrl());
        BrandingController controller = BaseApplication.get(context).getBrandingController();
        // If saving or date parsing throws, the old images are kept and no success event is
        // posted.
        controller.saveDataFile(tenantEntry, json, new ServerDateFormat().parse(tenantEntry.getBranding().getUpdated_at()));
        // The old branding's images are dropped, so the branding screen downloads the new ones.
        for (String name : new String[]{"logo", "logo_big", "logo_login"}) {
            new File(context.getFilesDir(), name + ".png").delete();
        }
        EventBus.getDefault().post(new BrandingDownloadSuccessEvent(json));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        // Every failure posts the error event, and returning false means the job is never retried.
        EventBus.getDefault().post(new BrandingDownloadErrorEvent(throwable));
        return false;
    }
}
