/*
 * Handles the active-packages response for getMyPaymentGateway and decides what the user sees
 * next. If the first active package uses the DEMO gateway, an info dialog is shown and the caller
 * hears back only through its button. Otherwise, or when there are no packages and a user is
 * logged in, the caller gets onSuccess(null), the main fragment is refreshed and the subscribe
 * screen opens. The target code and source screen depend on which activity type made the request.
 */
package com.evberen.ott.api;

import android.app.Activity;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;
import java.util.List;

import androidx.fragment.app.FragmentActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PaymentGatewayCallback implements PaymentManager.PaymentCallback {

    public final Activity activity;
    public final ApiUtils.ApiCallback callback;
    public final PlanAction action;
    public final String origin;

    public PaymentGatewayCallback(Activity activity, ApiUtils.ApiCallback callback, PlanAction action, String origin) {
        this.activity = activity;
        this.callback = callback;
        this.action = action;
        this.origin = origin;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("APIUtils > getMyPaymentGateway > onFailure");
        // Failures are passed to the caller's onSuccess with the Error object as the response, not
        // to onFailure.
        callback.onSuccess(error);
    }

    @Override
    public void onSuccess(Object response) {
        List<ActivePackagesResponse> activePackages = (List<ActivePackagesResponse>) response;
        FirebaseCrashlytics.getInstance().log("APIUtils > getMyPaymentGateway > onSuccess");
        // The defaults are code 116 and HOME; the branches below override them by activity type.
        int targetCode = 116;
        ScreenType from = ScreenType.HOME;
        // Only the first package's gateway is checked; the rest of the list is not inspected.
        if (activePackages.size() > 0) {
            String gateway = activePackages.get(0).getGateway();
            // The gateway name is compared case-insensitively, so "demo" also matches; this branch
            // shows the configured error message and does not navigate.
            if (gateway != null && gateway.equalsIgnoreCase("DEMO")) {
                HashMap<String, String> dialogMap = new HashMap<>();
                String errorString = ApiUtils.getSdk(activity).getApplicationManager().getAppConfigurations().getDEMO_GATEWAY_ERROR_MESSAGE();
                dialogMap.put("dialog_key_message", errorString);
                dialogMap.put("dialog_key_action_label", activity.getString(R.string.action_okay));
                // The cast to FragmentActivity throws ClassCastException for any other Activity. The same holds
                // for the navigation calls below.
                NavigationUtils.showDialog((FragmentActivity) activity, DialogType.DIALOG_INFO_POPUP, dialogMap, null, new DialogButtonListener(this));
            } else {
                AppPreferences appPreferences
                        = AppPreferences.getInstance(activity);
                // From the player, the pause flag is written with a synchronous commit before
                // navigation, and the source becomes PLAYER with code 116; any other activity gets
                // code 118.
                if (activity instanceof PlayerActivity) {
                    targetCode = 116;
                    appPreferences.editor.putBoolean("pref_key_player_need_pause", true).commit();
                    from = ScreenType.PLAYER;
                } else {
                    targetCode = 118;
                }


                // The caller is told of success with null before the main fragment refresh and the
                // move to the subscribe screen, which gets the action this callback was created
                // with.
                if (callback != null) callback.onSuccess(null);
                NavigationUtils.refreshMainFragment((FragmentActivity) activity);
                NavigationUtils.navigateToSubscribe((FragmentActivity) activity, ScreenType.PACKAGE, from, action, targetCode, origin, "");
            }
        } else {
            // With no packages and no logged-in user, nothing happens and the callback is never
            // invoked.
            if (ApiUtils.getSdk(activity).getPreferenceManager().getLoggedUser() != null) {
                AppPreferences appPreferences = AppPreferences.getInstance(activity);

                if (activity instanceof PlayerActivity) {
                    targetCode = 116;
                    appPreferences.editor.putBoolean("pref_key_player_need_pause", true).commit();
                    from = ScreenType.PLAYER;
                } else {
                    targetCode = 118;
                }

                // MainActivity forces code 118 and HOME. For example, an empty list from
                // MainActivity with a logged-in user opens the subscribe screen with code 118 from
                // HOME.
                if (activity instanceof MainActivity) {
                    targetCode = 118;
                    from = ScreenType.HOME;
                }

                callback.onSuccess(null);
                NavigationUtils.refreshMainFragment((FragmentActivity) activity);
                // This path always uses PlanAction.SUBSCRIBE_PLAN, not the action stored in this
                // callback.
                NavigationUtils.navigateToSubscribe((FragmentActivity) activity, ScreenType.PACKAGE, from, PlanAction.SUBSCRIBE_PLAN, targetCode, origin, "");
            }
        }


    }
}
