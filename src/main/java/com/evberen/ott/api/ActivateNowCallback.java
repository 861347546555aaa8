/*
 * Receives the result of a package activation request started by ActivateButtonListener and turns
 * it into an analytics event plus a follow-up dialog. Both paths send an "Active Now Button" event
 * with the same source, platform, operator and partner fields, differing only in Status. A failure
 * either shows a short toast or replaces the current dialog with an error subscription dialog
 * built from the error details. A success replaces it with an activation-finish dialog built from
 * the ActivatePackage fields. NavigationUtils.currentDialog is dismissed on every path except a
 * null error and error code 1.
 */
package com.evberen.ott.api;

import android.widget.Toast;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.model.user.ActivatePackage;
import com.evberen.scope.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivateNowCallback implements ApiUtils.ApiCallback {

    /**
     * The listener that started the request; only its activity is read, for the operator name and
     * for showing toasts and dialogs.
     */
    public final ActivateButtonListener owner;
    /**
     * Comma-separated partner titles built by the listener, reported as Content_Partners in both
     * the success and the failure event.
     */
    public final String contentPartners;

    public ActivateNowCallback(ActivateButtonListener owner, String contentPartners) {
        this.owner = owner;
        this.contentPartners = contentPartners;
    }

    @Override
    public void onFailure(Error error) {
        // This log runs before the null check, so a null error logs as "nullerror" and then
        // nothing else happens.
        Logger2.log(
                "internet issue",
                error + "error");

        if (error != null) {
            HashMap<String, String> eventParamsOrigin = new HashMap<>();
            eventParamsOrigin.put("Source", "Home_Menu");
            eventParamsOrigin.put("Platform", Analytics.getPlatformName());
            eventParamsOrigin.put("Operator_Name", Analytics.getLoggedOperatorName(owner.activity));
            eventParamsOrigin.put("Content_Partners", contentPartners);
            eventParamsOrigin.put("Status", "Failure");
            Analytics.getInstance().sendEvent("Active Now Button", eventParamsOrigin);

            // Code 1 only shows the toast and leaves the current dialog open; any other code
            // dismisses the dialog first.
            if (error.getCode() == 1) {
                Toast.makeText(owner.activity, R.string.error_checkinternet, Toast.LENGTH_SHORT).show();
            } else {
                NavigationUtils.currentDialog.dismiss();

                HashMap<String, String> dialogParams = new HashMap<>();

                // Without details, the dialog has already been dismissed and nothing replaces it.
                // Each detail field is copied only when it is non-null and non-empty, so missing
                // or blank fields add no key to the parameters.
                if(error.getDetails() != null) {
                    String title = null;
                    String subTitle1 = null;
                    String subTitle2 = null;
                    String subTitle3 = null;
                    String buttonText = null;

                    ErrorDetails errorDetails = error.getDetails();

                    if (errorDetails.getTitle() != null && !errorDetails.getTitle().isEmpty()) {
                        title = errorDetails.getTitle();
                        dialogParams.put("dialog_key_message_title", title);
                    }

                    if (errorDetails.getSubTitle1() != null && !errorDetails.getSubTitle1().isEmpty()) {
                        subTitle1 = errorDetails.getSubTitle1();
                        dialogParams.put("dialog_key_message_sub_title", subTitle1);
                    }

                    if (errorDetails.getSubTitle2() != null && !errorDetails.getSubTitle2().isEmpty()) {
                        subTitle2 = errorDetails.getSubTitle2();
                        dialogParams.put("dialog_key_message_sub_title_2", subTitle2);
                    }

                    if (errorDetails.getSubTitle3() != null && !errorDetails.getSubTitle3().isEmpty()) {
                        subTitle3 = errorDetails.getSubTitle3();
                        dialogParams.put("dialog_key_message_sub_title_3", subTitle3);
                    }

                    if (errorDetails.getButtonText() != null && !errorDetails.getButtonText().isEmpty()) {
                        buttonText = errorDetails.getButtonText();
                        dialogParams.put("dialog_key_action_label", buttonText);
                    }

                    NavigationUtils.showSubscriptionDialog(owner.activity, DialogType.DIALOG_ERROR_SUBSCRIPTION_DIALOG, dialogParams, null);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The dialog is dismissed before the null check, so a null response closes it and shows
        // nothing else.
        NavigationUtils.currentDialog.dismiss();
        if (response != null) {
            ActivatePackage activatePackage = (ActivatePackage) response;
            Logger2.log(NavigationUtils.logTag, activatePackage
                    .component1());
            HashMap<String, String> eventParamsOrigin = new HashMap<>();
            eventParamsOrigin.put("Source", "Home_Menu");
            OttSDK.getInstance().getPreferenceManager().getLoggedUser();
            eventParamsOrigin.put("Platform", Analytics.getPlatformName());
            eventParamsOrigin.put("Operator_Name", Analytics.getLoggedOperatorName(owner.activity));
            eventParamsOrigin.put("Content_Partners", contentPartners);
            eventParamsOrigin.put("Status", "Success");
            Analytics.getInstance().sendEvent("Active Now Button", eventParamsOrigin);

            String title = null;
            String subTitle1 = null;
            String subTitle2 = null;
            String subTitle3 = null;
            String subTitle4 = null;
            String buttonText = null;

            ArrayList<Integer> selectedIds = new ArrayList<>();

            HashMap<String, String> dialogParams = new HashMap<>();

            // Fields are mapped by component position: 7 to the title; 3, 4, 6 and 5 to sub titles
            // one to four; and 1 to the action label. Unlike the failure path, only null is
            // checked here, so an empty string still adds its key.
            if (activatePackage.component7() != null) {
                title = activatePackage.component7();
                dialogParams.put("dialog_key_message_title", title);
            }

            if (activatePackage.component3() != null) {
                subTitle1 = activatePackage.component3();
                dialogParams.put("dialog_key_message_sub_title", subTitle1);
            }

            if (activatePackage.component4() != null) {
                subTitle2 = activatePackage.component4();
                dialogParams.put("dialog_key_message_sub_title_2", subTitle2);
            }
            if (activatePackage.component6() != null) {
                subTitle3 = activatePackage.component6();
                dialogParams.put("dialog_key_message_sub_title_3", subTitle3);
            }
            if (activatePackage.component5() != null) {
                subTitle4 = activatePackage.component5();
                dialogParams.put("dialog_key_message_sub_title_4", subTitle4);
            }
            if (activatePackage.component1() != null) {
                buttonText = activatePackage.component1();
                dialogParams.put("dialog_key_action_label", buttonText);
            }
            // component2 supplies the ids passed to the finish dialog; when it is null, the list
            // passed on stays empty rather than null.
            if (activatePackage.component2() != null) {
                selectedIds.addAll(activatePackage.component2());
            }
            NavigationUtils.showSubscriptionDialog(owner.activity, DialogType.DIALOG_ACTIVATION_FINISH_DIALOG, dialogParams, selectedIds);
        }
    }
}
