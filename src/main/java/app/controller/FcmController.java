/*
 * Keeps push-token settings in the preferences store named "fcm_preferences" and sends
 * registration to the server as a background job. The constructor needs the context only to open
 * that store. Each call to registerDevice queues a job that runs apart from the caller.
 */
package app.controller;

import android.content.Context;

import com.fentazo.auctions.fcm.RegisterDeviceJob;
import com.fentazo.auctions.util.SharedPreferencesHelper;
import com.path.android.jobqueue.JobManager;

/**
 * Push notifications: keeps the device's push token (under "key_token") and registers it with the
 * server.
 */
public final class FcmController
{
    public final SharedPreferencesHelper preferences;

    private final JobManager jobManager;

    public FcmController(Context context, JobManager jobManager)
    {
        this.preferences = SharedPreferencesHelper.create(context, "fcm_preferences");
        this.jobManager = jobManager;
    }

    /**
     * Sends the token to the server; DeviceRegistered or DeviceRegistrationFailed is posted.
     */
    public void registerDevice(String token)
    {
        // The call returns as soon as the job is queued. Calling it twice queues two
        // registrations.
        jobManager.addJobInBackground(new RegisterDeviceJob(token));
    }
}
