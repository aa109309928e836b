/*
 * Dialog click listener that runs one of several confirmed actions, chosen by actionType. The
 * meaning of target and argument depends on that action. Each case casts them to the activity or
 * fragment and value type it expects, so the constructor arguments must match the chosen action
 * type. Most actions show a progress dialog and queue a job with the application's job manager.
 */
package com.fentazo.auctions;

import android.content.DialogInterface;

import com.fentazo.auctions.event.UserRegistrationSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.job.user.DeleteAccountJob;
import com.fentazo.auctions.svc.job.user.DeleteCreditCardJob;
import com.fentazo.auctions.svc.node.DeleteAccountRequest;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.BidderRegistrationActivity;
import com.fentazo.auctions.ui.UserAccountEditActivity;
import com.fentazo.auctions.util.BaseApplication;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   public final Object argument;
   public final Object target;
   public final int actionType;

   /**
    * actionType selects the case in onClick. Values 0 to 3 have their own branches, and any other
    * value, including negatives, takes the default branch.
    */
   public ConfirmDialogClickListener(int actionType, Object target, Object argument) {
      this.actionType = actionType;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Object target = this.target;
      Object argument = this.argument;
      switch (this.actionType) {
         // Hands the dialog, the button pressed and the string argument to the web-view fragment's
         // static handler.
         case 0:
            WebViewFragment.handleConfirmClick((WebViewFragment) target, (String) argument, dialog, which);
            return;
         case 1:
            ((AuthActivity) target).handleRegistrationSuccess((UserRegistrationSuccessEvent) argument);
            return;
         case 2: {
            AuthActivity activity = (AuthActivity) target;
            String password = (String) argument;
            String str = AuthActivity.TAG;
            // The progress dialog is shown before the job is queued, so the user sees feedback
            // while deletion runs.
            activity.showProgressDialog(R.string.deleting_account);

            final DeleteAccountRequest request;
            // Users without a password get a request built without one. Otherwise the password
            // typed into the dialog is sent with the request.
            if (activity.getUserController().hasNoPassword) {
               request = new DeleteAccountRequest(true);
            } else {
               request = new DeleteAccountRequest(true, password);
            }
            final DeleteAccountJob job = new DeleteAccountJob(request);
            // This action uses addJob, while the card-deletion branches use addJobInBackground.
            BaseApplication.getAppInstance().getJobManager().addJob(job);
            break;
         }
         case 3: {
            // Deletes the card identified by the string argument while on the bidder registration
            // screen.
            BidderRegistrationActivity activity = (BidderRegistrationActivity) target;
            activity.showProgressDialog(R.string.progress_updating_user_data);
            DeleteCreditCardJob job = new DeleteCreditCardJob((String) argument);
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(job);
            return;
         }
         default: {
            // Same card deletion as action 3, but from the account edit screen.
            UserAccountEditActivity activity = (UserAccountEditActivity) target;
            activity.showProgressDialog(R.string.progress_updating_user_data);
            DeleteCreditCardJob job = new DeleteCreditCardJob((String) argument);
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(job);
            return;
         }
      }
   }
}
