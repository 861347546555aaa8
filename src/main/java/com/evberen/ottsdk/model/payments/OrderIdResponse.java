/*
 * Decodes the reply to an order request: an orderId plus a TargetParams object whose fields carry
 * the values a payment gateway flow needs next. TargetParams gathers keys for several different
 * gateways in one flat class, so any field whose key is absent from a reply stays null. Both
 * classes are plain Gson targets with getters and setters over public fields, and no method does
 * more than read or write one field.
 */
package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.SerializedName;

public class OrderIdResponse
{

    public String getOrderId() {
        return orderId;
    }

    public TargetParams getTargetParams() {
        return targetParams;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTargetParams(TargetParams targetParams) {
        this.targetParams = targetParams;
    }

    @SerializedName("orderId")
    public String orderId;
    /**
     * Stays null when the reply has no targetParams key, so callers have to check it before
     * reading any gateway value.
     */
    @SerializedName("targetParams")
    public TargetParams targetParams;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing OrderIdResponse;
     * code outside this class can only create one through an existing instance, as in response.new
     * TargetParams().
     */
    public class TargetParams
    {

        public String getAcsUrl() {
            return acsUrl;
        }

        public String getAmount() {
            return amount;
        }

        public String getCancelUrl() {
            return cancelUrl;
        }

        public String getCurrency() {
            return currency;
        }

        public String getFailureUrl() {
            return failureUrl;
        }

        /**
         * Returns a boxed Boolean that is null when the key is absent, which is distinct from
         * false; unboxing it directly throws NullPointerException in that case.
         */
        public Boolean getIsCaptureCall() {
            return isCaptureCall;
        }

        public String getMsg1() {
            return msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public String getMsg3() {
            return msg3;
        }

        /**
         * This accessor pair keeps the capital letters of the JSON key PAReq, while the field
         * itself is named pAReq.
         */
        public String getPAReq() {
            return pAReq;
        }

        public String getQrLink() {
            return qrLink;
        }

        public String getRazorpayShortUrl() {
            return razorpayShortUrl;
        }

        public String getRazorpaySubscriptionId() {
            return razorpaySubscriptionId;
        }

        public String getRedirectionUrl() {
            return redirectionUrl;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getS2MCOMMANDE() {
            return s2MCOMMANDE;
        }

        public String getS2MDATEH() {
            return s2MDATEH;
        }

        public String getS2MHMAC() {
            return s2MHMAC;
        }

        public String getS2MHTYPE() {
            return s2MHTYPE;
        }

        public String getS2MIDENTIFIANT() {
            return s2MIDENTIFIANT;
        }

        public String getS2MREFCOMMANDE() {
            return s2MREFCOMMANDE;
        }

        public String getS2MSITE() {
            return s2MSITE;
        }

        public String getS2MTOTAL() {
            return s2MTOTAL;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getTermUrl() {
            return termUrl;
        }

        public void setAcsUrl(String acsUrl) {
            this.acsUrl = acsUrl;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCancelUrl(String cancelUrl) {
            this.cancelUrl = cancelUrl;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setFailureUrl(String failureUrl) {
            this.failureUrl = failureUrl;
        }

        public void setIsCaptureCall(Boolean isCaptureCall) {
            this.isCaptureCall = isCaptureCall;
        }

        public void setMsg1(String msg1) {
            this.msg1 = msg1;
        }

        public void setMsg2(String msg2) {
            this.msg2 = msg2;
        }

        public void setMsg3(String msg3) {
            this.msg3 = msg3;
        }

        /**
         * The parameter is named PAReq and assigned through this, which keeps it distinct from the
         * field pAReq.
         */
        public void setPAReq(String PAReq) {
            this.pAReq = PAReq;
        }

        public void setQrLink(String qrLink) {
            this.qrLink = qrLink;
        }

        public void setRazorpayShortUrl(String razorpayShortUrl) {
            this.razorpayShortUrl = razorpayShortUrl;
        }

        public void setRazorpaySubscriptionId(String razorpaySubscriptionId) {
            this.razorpaySubscriptionId = razorpaySubscriptionId;
        }

        public void setRedirectionUrl(String redirectionUrl) {
            this.redirectionUrl = redirectionUrl;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setS2MCOMMANDE(String s2MCOMMANDE) {
            this.s2MCOMMANDE = s2MCOMMANDE;
        }

        public void setS2MDATEH(String s2MDATEH) {
            this.s2MDATEH = s2MDATEH;
        }

        public void setS2MHMAC(String s2MHMAC) {
            this.s2MHMAC = s2MHMAC;
        }

        public void setS2MHTYPE(String s2MHTYPE) {
            this.s2MHTYPE = s2MHTYPE;
        }

        public void setS2MIDENTIFIANT(String s2MIDENTIFIANT) {
            this.s2MIDENTIFIANT = s2MIDENTIFIANT;
        }

        public void setS2MREFCOMMANDE(String s2MREFCOMMANDE) {
            this.s2MREFCOMMANDE = s2MREFCOMMANDE;
        }

        public void setS2MSITE(String s2MSITE) {
            this.s2MSITE = s2MSITE;
        }

        public void setS2MTOTAL(String s2MTOTAL) {
            this.s2MTOTAL = s2MTOTAL;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public void setTermUrl(String termUrl) {
            this.termUrl = termUrl;
        }

        /**
         * JSON keys here mix camelCase, snake_case and upper-case underscore forms; each
         * annotation holds the exact key, so the Java names can differ freely from them.
         */
        @SerializedName("requestId")
        public String requestId;
        @SerializedName("acs_url")
        public String acsUrl;
        /**
         * The S2M_ keys, including S2M_TOTAL and S2M_HMAC, are kept as strings exactly as
         * received; nothing here parses, combines or recomputes them.
         */
        @SerializedName("S2M_DATEH")
        public String s2MDATEH;
        @SerializedName("PAReq")
        public String pAReq;
        @SerializedName("redirectionUrl")
        public String redirectionUrl;
        /**
         * qr_link, razorpay_short_url and redirectionUrl are independent link values, each null
         * unless its own key is present.
         */
        @SerializedName("qr_link")
        public String qrLink;
        @SerializedName("S2M_IDENTIFIANT")
        public String s2MIDENTIFIANT;
        @SerializedName("termUrl")
        public String termUrl;
        @SerializedName("S2M_TOTAL")
        public String s2MTOTAL;
        @SerializedName("S2M_COMMANDE")
        public String s2MCOMMANDE;
        /**
         * amount and currency are strings as given, with no conversion between them and no numeric
         * check.
         */
        @SerializedName("amount")
        public String amount;
        /**
         * cancel_url, failure_url and success_url are independent strings; no method here selects
         * among them.
         */
        @SerializedName("cancel_url")
        public String cancelUrl;
        @SerializedName("razorpay_short_url")
        public String razorpayShortUrl;
        @SerializedName("currency")
        public String currency;
        @SerializedName("razorpay_subscription_id")
        public String razorpaySubscriptionId;

        /**
         * Unlike the other accessors, these keep the underscore form of the field name
         * razorpay_order_id.
         */
        public String getRazorpay_order_id() {
            return razorpay_order_id;
        }

        public void setRazorpay_order_id(String razorpay_order_id) {
            this.razorpay_order_id = razorpay_order_id;
        }

        /**
         * Declared after its accessors and among the other fields; Gson binds by annotation, not
         * by position, so field order in the class has no effect on decoding.
         */
        @SerializedName("razorpay_order_id")
        public String razorpay_order_id;
        @SerializedName("S2M_HTYPE")
        public String s2MHTYPE;
        @SerializedName("msg2")
        public String msg2;
        @SerializedName("failure_url")
        public String failureUrl;
        @SerializedName("S2M_HMAC")
        public String s2MHMAC;
        @SerializedName("success_url")
        public String successUrl;
        @SerializedName("isCaptureCall")
        public Boolean isCaptureCall;
        @SerializedName("msg3")
        public String msg3;
        /**
         * msg1, msg2 and msg3 are three separate strings that this class neither joins nor orders.
         */
        @SerializedName("msg1")
        public String msg1;
        @SerializedName("S2M_SITE")
        public String s2MSITE;
        @SerializedName("S2M_REF_COMMANDE")
        public String s2MREFCOMMANDE;
    }
}
