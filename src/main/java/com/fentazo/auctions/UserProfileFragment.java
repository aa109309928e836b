/*
 * Fetches the signed-in customer's details through the user controller and passes the outcome to
 * its host activity. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy. onActivityCreated asks for a refresh only when no record is cached and the user is
 * registered. Refresh success and error events arrive on the main thread: success caches the
 * record, and both are forwarded to the ImageListener host captured in onAttach and cleared in
 * onDetach.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;

import app.controller.UserController;
import de.greenrobot.event.EventBus;

public class UserProfileFragment extends Fragment {
    public static final int NO_MODE = 0;

    public CustomerDetailRecord customerRecord;
    public ImageListener listener;

    public UserProfileFragment() {
        new Handler();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof ImageListener)) {
            throw new IllegalStateException("Owner Activity must implement UserStateFragment Listener");
        }

        listener = (ImageListener)activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Being retained keeps customerRecord across configuration changes, so onActivityCreated's
        // null check skips a second refresh after the activity is recreated.
        setRetainInstance(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (customerRecord == null) {
            if (AuthController.getInstance().isRegistered()) {
                UserController controller = BaseApplication.getAppInstance().getUserController();
                controller.refreshUserDetails();
            }

        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        listener = null;
    }

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // The record is cached even when no host is attached, so a later onActivityCreated sees it
        // and does not refresh again.
        customerRecord = event.customerDetail;

        // Events can arrive between onDetach and onDestroy while still registered; the listener is
        // null then and the callback is skipped.
        if (listener != null) {
            listener.onCustomerDetailsLoaded(event.customerDetail);
        }
    }

    public void onEventMainThread(UserProfileRefreshErrorEvent event) {
        if (listener != null) {
            listener.onUserInfoError(event.getError());
        }
    }
}
