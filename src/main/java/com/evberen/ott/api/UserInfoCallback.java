/*
 * Handles the SDK's user-info result. Both outcomes are logged through Logger2. On success, the
 * user's id and phone number are attached to Crashlytics reports before the User is forwarded to
 * the app's ApiCallback.
 */
package com.evberen.ott.api;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class UserInfoCallback implements UserManager.UserCallback {
    public final ApiUtils.ApiCallback callback;

    public UserInfoCallback(ApiUtils.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Logger2.log("APIUtils", "getUserInfo > onFailure", "APIUtils > getUserInfo > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onFailureList(List list) {
    }

    @Override
    public void onSuccess(Object data) {
        User user = (User) data;
        Logger2.log("APIUtils", "getUserInfo > onSuccess", "APIUtils > getUserInfo > onSuccess");
        // Any exception while tagging Crashlytics, such as a null user, is caught and logged as a
        // breadcrumb, so the user is still forwarded. String concatenation turns the id of any
        // type into text.
        try {
            FirebaseCrashlytics.getInstance().setUserId("" + user.getUserId());
            FirebaseCrashlytics.getInstance().setCustomKey("PhoneNumber", user.getPhoneNumber());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("user id not saved");
        }
        // The user is forwarded even if it is null or the tagging above failed.
        callback.onSuccess(user);
    }
}
