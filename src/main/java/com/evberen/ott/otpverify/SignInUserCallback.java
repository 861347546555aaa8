/*
 * Receives the result of the login started by SignInMobileFragment and updates that fragment's
 * fields and views directly. Both outcomes first return if the fragment is no longer added, then
 * re-enable Next, hide progress and set canSubmit back to true so another attempt can be made.
 * Error code -40 opens the OTP verification screen with the reference ids, the phone number and
 * the coming_from value. Any other failure, and a direct success, show the failure popup instead.
 */
package com.evberen.ott.otpverify;

import android.os.Bundle;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInUserCallback implements UserManager.UserCallback {

    /**
     * Results are written straight into this fragment, and its activity is used for dialogs and
     * navigation.
     */
    public final SignInMobileFragment fragment;

    public SignInUserCallback(SignInMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.nextButton != null) {
            fragment.nextButton.setEnabled(true);
        }
        // This screen goes on only through OTP verification, so a direct success ends like a
        // failure: progress hidden, the sign-in error shown, and Next usable again.
        fragment.setProgressVisible(false);
        fragment.canSubmit = true;
        String TAG = "signIn";
        Logger2.debug(TAG, " login success");
        if (fragment.activity != null) {

            HashMap<String, Object> context = new HashMap<>();
            context.put("dialog_key_message", fragment.getString(R.string.signin_error));
            // SuccessDialogCallback takes no action on click or dismiss, so the popup simply
            // closes.
            NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, context, null, new SuccessDialogCallback(this));
        }

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.nextButton != null) {
            fragment.nextButton.setEnabled(true);
        }
        fragment.setProgressVisible(false);
        String msg = error.getMessage();
        String TAG = "signIn";
        Logger2.debug(TAG, " error success");

        // -40: sign-in needs OTP verification
        if (error.getCode() == -40) {
            Logger2.debug(TAG, " ERROR_CODE_SIGN_IN_NOT_COMPLETE");
            Bundle bundle = new Bundle();
            // The reference ids are added only when the error carries details; otherwise the OTP
            // screen receives none.
            if (error.getDetails() != null) {
                bundle.putString("reference_id", error.getDetails().getReferenceId());
                bundle.putString("otp_reference_id", error.getDetails().getOtpreferenceId());
            }
            bundle.putString("coming_from", fragment.comingFrom);
            bundle.putString("phone_number", fragment.signInPhoneNumber);
            // Navigation is skipped when the activity is gone or finishing, and the host must be a
            // FragmentHelperActivity for the cast.
            if (fragment.activity != null && !fragment.activity.isFinishing()) {

                ((FragmentHelperActivity) fragment.activity).addFragment(ScreenType.OTP_VERIFY, fragment.sourceScreen, bundle);
            }
        } else {
            Logger2.debug(TAG, " error ERROR_CODE_SIGN_IN_NOT_COMPLETE");

            if (fragment.activity != null) {

                Map<String, String> eventAttributes5 = new HashMap<>();
                try {
                    eventAttributes5.put("Reason", msg);
                } catch (Exception ignored) {
                }

                // Failures other than -40 show the SDK's own error message in the popup.
                HashMap<String, Object> context = new HashMap<>();
                context.put("dialog_key_message", msg);
                NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, context, null, new FailureDialogCallback(this));
            }
        }
        // Restored so the user can resubmit after an error dialog or after coming back from OTP
        // verification.
        fragment.canSubmit = true;

    }

    @Override
    public void onFailureList(List error) {

    }
}
