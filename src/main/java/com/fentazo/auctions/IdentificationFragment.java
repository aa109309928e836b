/*
 * An empty fragment that only exposes a public AuthListener field, which other code sets directly;
 * it is null until then.
 */
package com.fentazo.auctions;

import androidx.fragment.app.Fragment;

/**
 * The sign-up step that shows the user's identification references; editing them goes back
 * through the host in authListener.
 */
public class IdentificationFragment extends Fragment {
    public AuthListener authListener;
}
