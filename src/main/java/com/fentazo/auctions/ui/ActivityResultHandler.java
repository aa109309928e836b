/*
 * Relays a callback to the host activity. The mode chosen at construction decides which activity
 * type the host is cast to. Mode 1 tells a HomeActivity host that a permission result arrived. Any
 * other mode treats the host as a SellProcessActivity and may launch its image request.
 */
package com.fentazo.auctions.ui;

public final class ActivityResultHandler implements com.fentazo.auctions.automation.BrandingListener, y2.a_2 {
    public final androidx.appcompat.app.AppCompatActivity host;
    public final int switching_field;

    public ActivityResultHandler(androidx.appcompat.app.AppCompatActivity activity, int i) {
        this.switching_field = i;
        this.host = activity;
    }

    public final void a(int i, boolean z) {
        switch (this.switching_field) {
            case 1:
                HomeActivity homeActivity = (HomeActivity) this.host;
                int requestCode = HomeActivity.permissionRequestCode;
                homeActivity.onPermissionResult();
                return;
            default:
                // The image request starts only when the flag is true and the code is 1234; any
                // other combination returns without doing anything.
                if (z && 1234 == i) {
                    SellProcessActivity sellProcessActivity = (SellProcessActivity) this.host;
                    String key = SellProcessActivity.CONSIGNMENT_INFO_KEY;
                    // Result code 100 lets the activity recognise this launch in its
                    // onActivityResult.
                    sellProcessActivity.startActivityForResult(sellProcessActivity.imageProvider.createImageIntentRequest(), 100);
                    return;
                }
                return;
        }
    }
}
