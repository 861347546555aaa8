/*
 * Lists the verification flows with the string each one carries in its value field, and there is
 * no lookup from a string back to its constant.
 */
package com.evberen.ott.analytics;

public enum VerificationType {
    VERIFY_EMAIL("verify_email"),
    UPDATE_EMAIL("update_email"),
    SIGNIN_OTP("signin"),
    FORGOT_PWD("update_password"),
    VERIFY_MOBILE("verify_mobile"),
    UPDATE_MOBILE("update_mobile"),
    NEW_MOBILE("newmobile"),
    SIGN_UP_MOBILE_OTP("signup_mobile_otp"),
    SIGN_UP_EMAIL_OTP("signup_email_otp"),
    SIGN_UP_MOBILE_AND_EMAIL_OTP("signup_mobile_and_email_otp");

    public String value = "";
    private VerificationType(String value) {
        this.value = value;
    }
}
