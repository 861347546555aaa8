/*
 * Finishes the account screen once the user info arrives. On success it attaches the adapter that
 * AccountDetailsFragment built from the active packages, shows the grid, and sets the account info
 * text to the cancellation message for the first package's payment gateway. On failure it only
 * hides progress and toasts the error when there is a message. Both paths hide the parent progress
 * bar before the isAdded check, so it is cleared even if the fragment has left its activity.
 */
package com.evberen.ott.account.fragments;

import android.view.View;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

public class UserDataCallback
        implements ApiUtils.ApiCallback {
    public final AccountDetailsFragment fragment;
    public UserDataCallback(AccountDetailsFragment accountDetailsFragment) {
        super();
        fragment = accountDetailsFragment;
    }

    @Override
    public void onSuccess(Object data) {
        // The success data is cast to User; another type throws ClassCastException.
        User user = (User) data;
        if(fragment.browseFragment != null) {
            fragment.browseFragment.hideProgressBar();
        }
        if (fragment.isAdded()) {
            Logger2.debug("USERDATA", user.getEmail());
            // The adapter must be non-null; the account callbacks set it before calling
            // loadUserData.
            fragment.adapter.listener = fragment;
            fragment.gridView.setFocusable(false);
            fragment.gridView.setAdapter(fragment.adapter);
            fragment.gridView.setVisibility(View.VISIBLE);
            // A message is chosen only when a first package with a gateway exists and at least one
            // package is still subscribed. The gateway match ignores case, so for example "PayPal"
            // selects the web message; any other gateway leaves the text unchanged.
            if (!(fragment.activePackages == null || fragment.activePackages.getGateway() == null || fragment.allUnsubscribed)) {
                if (fragment.activePackages.getGateway().equalsIgnoreCase("braintree") || fragment.activePackages.getGateway().equalsIgnoreCase("paypal")) {
                    fragment.accountInfoText.setText(fragment.sdk.getApplicationManager().getAppConfigurations().getWebPaymentCancelInfoMessage());
                } else if (fragment.activePackages.getGateway().equalsIgnoreCase("amazoninapp")) {
                    fragment.accountInfoText.setText(fragment.sdk.getApplicationManager().getAppConfigurations().getAmazonPaymentCancelInfoMessage());
                } else if (fragment.activePackages.getGateway().equalsIgnoreCase("rokuinapp")) {
                    fragment.accountInfoText.setText(fragment.sdk.getApplicationManager().getAppConfigurations().getRokuPaymentCancelInfoMessage());
                }
            }
            fragment.emptyText.setVisibility(View.GONE);
            // On the account screen, focus goes back to the submenu list instead of the grid,
            // which was made non-focusable above.
            if (fragment.browseFragment != null && fragment.browseFragment.submenuList != null && ScreenType.fromValue(fragment.getTag()) == ScreenType.ACCOUNT) {
                fragment.browseFragment.submenuList.requestFocus();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        if(fragment.browseFragment != null)
        	fragment.browseFragment.hideProgressBar();
        // The toast is skipped for a null error or a null or empty message.
        if (fragment.isAdded() && error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            NavigationUtils.showToast(fragment.activity, error.getMessage(), false);
        }
    }
}
