/*
 * A dialog-style fragment with a single button that opens AuthActivity for sign-in. It receives no
 * result back, so whatever happens after signing in is handled elsewhere.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.util.BaseDialogFragment;

/**
 * Shown in place of the sell steps while signed out: its button opens the sign-in screen, and the
 * activity swaps it for the first step once the user is signed in.
 */
public class LoginPromptFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sell_login_prompt, container, false);
        view.findViewById(R.id.btnSellSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean extra is read by AuthActivity. This fragment is not dismissed and
                // stays in place underneath.
                startActivity(new Intent(getActivity(), AuthActivity.class).putExtra(AuthActivity.EXTRA_SIGN_IN, true));
            }
        });
        return view;
    }
}
