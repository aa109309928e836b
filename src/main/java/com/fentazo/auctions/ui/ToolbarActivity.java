package com.fentazo.auctions.ui;

import android.os.Bundle;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseActivity;

/**
 * A screen whose layout, given by getContentView(), holds the toolbar used as its action bar.
 */
public abstract class ToolbarActivity extends BaseActivity {

    public abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            colorizeToolbar();
        }
    }

    /**
     * The toolbar takes the tenant's navigation colours.
     */
    public void colorizeToolbar() {
        final com.fentazo.auctions.automation.ColorManager colorManager = com.fentazo.auctions.util.BaseApplication.getAppInstance().getBrandingController().getColorManager();
        if (toolbar != null && colorManager != null) {
            toolbar.setBackgroundColor(colorManager.getNavigationBarColor());
            toolbar.setTitleTextColor(colorManager.getNavigationBarTextColor());
        }
    }
}
