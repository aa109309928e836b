package app.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentazo.auctions.event.GetCurrencySuccessEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcDismissDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcErrorEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcShowDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.job.PaymentProcessorTypeJob;
import com.fentazo.auctions.svc.job.user.GetSetupIntentJob;
import com.fentazo.auctions.svc.job.user.RefreshUserDetailsJob;
import com.fentazo.auctions.svc.job.user.RegisterCreditCardJob;
import com.fentazo.auctions.svc.job.user.UserRegistrationJob;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.Auth0Entry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.BrandingEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.ShopifyEntry;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Card;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.ObjectCacheWrapper;
import com.fentazo.auctions.util.Prefs;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import messaging.PaymentProcessorState;

/**
 * This class holds functionality for the user account tasks
 */
public final class UserController
{
    public final Context context;

    public final JobManager jobManager;

    public final ObjectCacheWrapper cache;

    public Auth0Entry auth0;
    public ShopifyEntry shopify;
    public BrandingEntry branding;

    public String tenantId;

    public String webModuleBaseUrl;
    public String timedSocketUrl;

    public boolean ssoEnabled;
    public boolean ready;

    public CustomerDetailRecord customerDetails;

    public List currencies;

    public boolean timeCheckPending;
    public boolean manuallyApproveOnlineBids;
    public boolean profileRefreshing;
    /**
     * True while the signed-in account has no password of its own (signed in through Auth0), so
     * deleting it sends none.
     */
    public boolean hasNoPassword;

    public int eventMessageServiceCallInterval;

    public String eventMessageServiceApiToken;
    public PaymentProcessorState eventMessagingService;

    public ArrayList spendingLimitRanges;

    public UserController(Context context, JobManager jobManager, ObjectCacheWrapper cache)
    {
        this.context = context;
        this.jobManager = jobManager;
        this.cache = cache;

        EventBus.getDefault().register(this);
    }

    // region User Profile Methods


    /**
     * Returns the registration of the current user for the given auction
     *
     * @return - RegistrationEntry for the auction or null if there is none or the user isn't logged in
     */
    public final RegistrationEntry getRegistration(final String auctionId)
    {
        // Returns null when no one is logged in or no auction id is given, so callers treat both
        // cases as not registered.
        if (auctionId == null || customerDetails == null)
        {
            return null;
        }
        for (RegistrationEntry entry : customerDetails.getRegistrations())
        {
            if (auctionId.equals(entry.getAuctionId()))
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * The signed-in user's profile, or null before a refresh.
     */
    public final CustomerDetailRecord getUser()
    {
        return customerDetails;
    }

    public final boolean isRegisteredForAuction(final String auctionId)
    {
        return getRegistration(auctionId) != null;
    }

    /**
     * Finds our bid for a given auction and lot if there is one. There shouldn't ever be multiple bid entries for a
     * lot, but if there should be, we're currently only returning the first one.
     *
     * @param auctionId - ID of the auction that the lot is in.
     * @return - If we have placed a bid on the given lot, return our bid.
     * If we are logged in, but there is no bid, then return null.
     * If we are not logged in, return null.
     */
    public final BidEntry getBid(final String auctionId, final String lotId)
    {
        // With no profile in memory, the last profile cached on disk is used before giving up.
        if (customerDetails == null)
        {
            final Type type = new com.auth0.android.lock.internal.configuration.a_2(this).getType();
            try
            {
                customerDetails = cache.get(CustomerDetailRecord.CACHE_TAG, CustomerDetailRecord.class, type);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A cache read that fails is treated the same as having no bid, not as an error.
                return null;
            }
        }
        if (customerDetails == null)
        {
            return null;
        }

        final RegistrationEntry userRegistration = getRegistration(auctionId);
        if (userRegistration == null)
        {
            return null;
        }

        final BidEntry[] bids = userRegistration.getBids();
        BidEntry currentBid = null;
        // Only the first bid that matches the lot is returned, even if more than one exists.
        for (int i = 0; i < bids.length; i++)
        {
            if (lotId.equals(bids[i].getLotId()))
            {
                currentBid = bids[i];
                break;
            }
        }
        return currentBid;
    }

    /**
     * Reads the shared application controller, so this gives the same result as getBid for the
     * lot's own auction and id, without the disk cache fallback.
     */
    public static BidEntry findBidV2(AuctionLotSummaryEntry lotSummaryEntry)
    {
        final UserController userController = BaseApplication.getAppInstance().getUserController();
        if (userController.customerDetails == null)
        {
            return null;
        }

        final RegistrationEntry userRegistration = userController.getRegistration(lotSummaryEntry.getAuction().getId());
        if (userRegistration == null)
        {
            return null;
        }
        for (BidEntry bid : userRegistration.getBids())
        {
            if (bid.getLotId().equals(lotSummaryEntry.getId()))
            {
                return bid;
            }
        }
        return null;
    }

    public final void refreshUserDetails()
    {
        // Skipped while a refresh is marked as running; the flag is cleared by
        // UserProfileRefreshedEvent or UserProfileRefreshErrorEvent.
        if (profileRefreshing) return;
        profileRefreshing = true;

        RefreshUserDetailsJob job = new RefreshUserDetailsJob();
        jobManager.addJobInBackground(job);
    }

    public final void clearUserData()
    {
        // Drops the auth type and the in-memory profile before the preferences are wiped, so later
        // lookups return null.
        AuthController.getInstance().clearAuthType();
        customerDetails = null;

        // Clear All Prefs - References
        SharedPreferences settings = context.getSharedPreferences("PREFS_NDA_DATA", 0);
        SharedPreferences.Editor editor = settings.edit();
        // apply() writes asynchronously, so a read made right after may still see the old values
        // on disk.
        editor.clear();
        editor.apply();
    }

    // endregion


    public void onEventMainThread(GetCurrentTimeUtcErrorEvent event)
    {
        timeCheckPending = false;
        if (event.getError() != null) event.getError().printStackTrace();
    }

    public void onEventMainThread(GetCurrentTimeUtcSuccessEvent event)
    {
        timeCheckPending = false;

        final long localTime = DateUtils.getLocalConvertedUtcTimeMillis(event.currentTime.getResponse().getDateTime());
        // A local time of 0 is taken to mean the time could not be worked out, so the dialog is
        // dismissed rather than shown.
        if (!DateUtils.isServerDateAndDeviceDateValid(localTime) && localTime != 0)
        {
            EventBus.getDefault().post(new GetCurrentTimeUtcShowDialogEvent());
        }
        else
        {
            EventBus.getDefault().post(new GetCurrentTimeUtcDismissDialogEvent());
        }
    }

    public void onEventMainThread(UserProfileRefreshedEvent event)
    {
        profileRefreshing = false;

        boolean isRegistered = AuthController.getInstance().isRegistered();
        // The profile is only kept while the user is still registered; this avoids bringing back
        // data after a logout.
        if (isRegistered)
        {
            customerDetails = event.customerDetail;
        }
    }

    public void onEventMainThread(UserProfileRefreshErrorEvent event)
    {
        profileRefreshing = false;
    }

    public void onEventMainThread(GetCurrencySuccessEvent event)
    {
        currencies = event.currency.getResults();
    }

    // region Static Methods

    /**
     * Saves the payment processor type
     *
     * @param context       (Context) Used to access sharedpref
     * @param processorType (String) processor type to save
     **/
    public static void saveProcessorType(Context context, String processorType)
    {
        Prefs.get(context)
                .edit()
                .putString("processorType", processorType)
                .apply();
    }


    public static void requestSetupIntent()
    {
        GetSetupIntentJob job = new GetSetupIntentJob();
        // Unlike the instance methods, these static helpers queue their jobs with addJob on the
        // application-wide JobManager.
        BaseApplication.getAppInstance().getJobManager().addJob(job);
    }

    public static void registerUser(Context context, UserRegistrationRequest request, String secret)
    {
        // The processor type saved in preferences decides whether the registration job runs in its
        // Braintree mode.
        UserRegistrationJob job = new UserRegistrationJob(request, isBraintree(context), secret);
        BaseApplication.getAppInstance().getJobManager().addJob(job);
    }

    public static void registerCreditCard(Card card, String auctionId, String processor)
    {
        final RegisterCreditCardJob job = new RegisterCreditCardJob(card, auctionId, processor);
        BaseApplication.getAppInstance().getJobManager().addJob(job);
    }

    /**
     * Fetches the payment processor type
     *
     * @param context (Context) Used to access sharedpref
     **/
    public static void fetchPaymentProcessorType(Context context)
    {
        // The returned value is not used here; the job queued next fetches the current processor
        // type.
        getProcessorType(context);

        PaymentProcessorTypeJob job = new PaymentProcessorTypeJob();
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(job);
    }

    /**
     * Helper method to check processorType props
     *
     * @param context
     * @return (String) current processor type
     */
    public static String getProcessorType(Context context)
    {
        // Returns null until a processor type has been saved.
        return Prefs.get(context).getString("processorType", null);
    }

    /**
     * Helper method to check processorType props
     *
     * @param context
     * @return (boolean) returns true if stripe
     */
    public static boolean isStripe(Context context)
    {
        final String type = getProcessorType(context);
        // The comparison is case-sensitive, and a null type gives false.
        return "stripe".equals(type);
    }

    /**
     * Helper method to check processorType props
     *
     * @param context
     * @return (boolean) returns true if braintree
     */
    public static boolean isBraintree(Context context)
    {
        final String type = getProcessorType(context);
        return "braintree".equals(type);
    }

    /**
     * Helper method to check processorType props
     *
     * @param context
     * @return (boolean) returns true if cardconnect
     */
    public static boolean isCardConnect(Context context)
    {
        final String type = getProcessorType(context);
        return "cardconnect".equals(type);
    }

    // endregion
}
