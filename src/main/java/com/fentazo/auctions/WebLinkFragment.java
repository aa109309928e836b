/*
 * Adds no behaviour to Fragment; it only declares one public constant.
 */
package com.fentazo.auctions;

import androidx.fragment.app.Fragment;

/**
 * A screen whose links open in the app's web page screen.
 */
public class WebLinkFragment extends Fragment {
    public static final int ZERO_VALUE = 0;
}
