/*
 * Bundles the order, merchant, package, subscription and user values of a payment request as
 * strings, each mapped one to one onto a JSON key of the same name through Gson. No method
 * computes or checks anything: each getter returns its field and each setter overwrites it, so
 * null, empty or malformed values pass through unchanged. Because every value, including
 * billAmount, is a String, any numeric parsing or formatting of the amount happens outside this
 * class.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

public class CellulantPackageDetails
{

    public String getBillAmount() {
        return billAmount;
    }

    public String getClientID() {
        return clientID;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getMerchantClientID() {
        return merchantClientID;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPassword() {
        return password;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getSubscriptionFrequencyID() {
        return subscriptionFrequencyID;
    }

    public String getSubscriptionTypeID() {
        return subscriptionTypeID;
    }

    /**
     * url, responseUrl, redirectURL and logoUrl are four independent strings; none is derived from
     * another or checked as a URL.
     */
    public String getUrl() {
        return url;
    }

    public String getUserContry() {
        return userContry;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters neither trim nor validate, so a value set here is the value Gson writes back out
     * under the same key if this object is serialized.
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setMerchantClientID(String merchantClientID) {
        this.merchantClientID = merchantClientID;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setResponseUrl(String responseUrl) {
        this.responseUrl = responseUrl;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setSubscriptionFrequencyID(String subscriptionFrequencyID) {
        this.subscriptionFrequencyID = subscriptionFrequencyID;
    }

    public void setSubscriptionTypeID(String subscriptionTypeID) {
        this.subscriptionTypeID = subscriptionTypeID;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserContry(String userContry) {
        this.userContry = userContry;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Each SerializedName pins the JSON key, so renaming a Java field or accessor does not change
     * the wire format, while editing an annotation value does.
     */
    @SerializedName("clientID")
    public String clientID;

    @SerializedName("url")
    public String url;

    @SerializedName("orderId")
    public String orderId;

    /**
     * Kept as text, so the amount is carried exactly as the JSON gives it, with no rounding from a
     * numeric type.
     */
    @SerializedName("billAmount")
    public String billAmount;

    @SerializedName("serviceID")
    public String serviceID;

    /**
     * currencyCode is a separate string from billAmount; nothing here ties the two together, so a
     * caller changing one has to keep the other consistent.
     */
    @SerializedName("currencyCode")
    public String currencyCode;

    @SerializedName("userLanguage")
    public String userLanguage;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("responseUrl")
    public String responseUrl;

    @SerializedName("username")
    public String username;

    @SerializedName("merchant")
    public String merchant;

    @SerializedName("userLastName")
    public String userLastName;

    @SerializedName("merchantClientID")
    public String merchantClientID;

    @SerializedName("userMobile")
    public String userMobile;

    @SerializedName("redirectURL")
    public String redirectURL;

    @SerializedName("logoUrl")
    public String logoUrl;

    /**
     * password is stored and returned as a String like every other field here, and Gson reads and
     * writes it under the key password.
     */
    @SerializedName("password")
    public String password;

    @SerializedName("userContry")
    public String userContry;

    /**
     * subscriptionTypeID and subscriptionFrequencyID are opaque strings; no code here maps them to
     * any type or interval.
     */
    @SerializedName("subscriptionTypeID")
    public String subscriptionTypeID;

    @SerializedName("userFirstName")
    public String userFirstName;

    @SerializedName("userEmail")
    public String userEmail;

    /**
     * Fields are public, so Gson and callers alike can write them directly without going through
     * the setters above.
     */
    @SerializedName("subscriptionFrequencyID")
    public String subscriptionFrequencyID;
}
