/*
 * Carries out the confirmed action of a dialog by queueing a background job. It uses the activity
 * and the data object stored at construction. Mode 0 adds the current auction of a
 * GroupDetailsActivity to the group held in the data. Every other mode saves a shipping choice for
 * the auction summary held in the data.
 */
package com.fentazo.auctions.ui;

import android.content.DialogInterface;

import app.controller.GroupController;
import app.job.GroupEntryJob;
import com.fentazo.auctions.svc.job.user.UpdateRegistrationEntryJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.Group;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseApplication;

import java.util.HashSet;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final Object data;
    public final int switching_field;

    public ConfirmActionListener(BaseActivity baseActivity, Object obj, int i) {
        this.switching_field = i;
        this.activity = baseActivity;
        this.data = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                GroupDetailsActivity groupDetailsActivity = (GroupDetailsActivity) this.activity;
                GroupController groupController = groupDetailsActivity.groupController;
                String id = groupDetailsActivity.itemEntry.getAuction().getId();
                Group group = (Group) this.data;
                // The data must be a GroupEntry; any other Group subtype fails with
                // ClassCastException here.
                GroupEntry entry = (GroupEntry) group;
                // The id is added to pendingAuctionIds before its job is queued, so while the id
                // is still in the set, further clicks for the same auction queue nothing.
                HashSet hashSet = groupController.pendingAuctionIds;
                if (!hashSet.contains(id)) {
                    hashSet.add(id);
                    GroupEntryJob groupEntryJob = new GroupEntryJob(id, entry);
                    groupController.jobManager.addJobInBackground(groupEntryJob);
                    return;
                }
                return;
            default:
                ShippingPreferencesActivity shippingPreferencesActivity = (ShippingPreferencesActivity) this.activity;
                AuctionSummaryEntry auctionSummaryEntry = (AuctionSummaryEntry) this.data;
                int defaultArg = ShippingPreferencesActivity.DEFAULT_MODE;
                RegistrationEntry registrationEntry = BaseApplication.getAppInstance().getUserController().getRegistration(auctionSummaryEntry.getId());
                // With no stored registration for the auction, a new entry is created and keyed by
                // the summary's id, so a job is still sent.
                if (registrationEntry == null) {
                    registrationEntry = new RegistrationEntry();
                    registrationEntry.setAuctionId(auctionSummaryEntry.getId());
                }
                // Button index 1 stores "local-pickup"; any other index stores null. For example,
                // i = 0 clears the shipping method.
                registrationEntry.setShippingMethod(i != 1 ? null : "local-pickup");
                UpdateRegistrationEntryJob job = new UpdateRegistrationEntryJob(registrationEntry.getAuctionId(), registrationEntry);
                BaseApplication.getAppInstance().getJobManager().addJobInBackground(job);
                return;
        }
    }
}
