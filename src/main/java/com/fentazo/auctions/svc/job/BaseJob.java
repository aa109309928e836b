/*
 * Abstract base for the package's queued jobs: it passes each subclass's Params to the job queue's
 * Job and fetches the application's branding controller for subclasses to use.
 */
package com.fentazo.auctions.svc.job;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.util.BaseApplication;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public abstract class BaseJob extends Job {

    protected BrandingController brandingController;

    public BaseJob(final Params params) {
        super(params);

        brandingController = BaseApplication.getAppInstance().getBrandingController();
    }

}
