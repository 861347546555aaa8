/*
 * Declares the SDK's payment calls: package listings, orders and order status, card management,
 * coupons, vouchers, gifting, subscription changes and gateway queries. Every call except
 * sessionListener reports through a PaymentCallback typed to its payload. Calls with large
 * requests take a prebuilt JSONObject, so the caller sets the field layout, not this interface.
 */
package com.evberen.ottsdk.managers.Payment;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.AppliedCoupon;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;
import com.evberen.ottsdk.model.payments.CellulantPackageDetails;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.PackagesV3;
import com.evberen.ottsdk.model.payments.PayBillDetails;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Packages, orders and payment calls, implemented by {@link PaymentManagerImpl}.
 */
public interface PaymentManager {

    /**
     * The only method here without a PaymentCallback.
     */
    void sessionListener(SessionListener sessionListener);

    void getPaymentGateWays(String key, PaymentCallback<PaymentGateWay> callback);

    /**
     * packageIds is a single String, while applyCoupon takes package ids as a List<Long> and
     * cancelSubscription takes one boxed Long.
     */
    void giftPack(String receiverMsisdn, String packageIds, PaymentCallback<OrderIdResponse> callback);

    void redeemVoucher(String voucherCode, PaymentCallback<RedeemStatus> callback);

    void changePackage(JSONObject mRequestObject, PaymentCallback<OrderIdResponse> callback);

    void getPackagePreInfo(JSONObject mRequestObject, PaymentCallback<PackagePreInfo> callback);

    void upgradePackage(JSONObject mRequestObject, PaymentCallback<OrderIdResponse> callback);

    void downgradePackage(JSONObject mRequestObject, PaymentCallback<OrderIdResponse> callback);

    void getPayBillNumber(String msisdn, PaymentCallback<PayBillDetails> callback);

    /**
     * getOrderId and getEncryptedOrderId share the same signature and result type, so only the
     * name picks between them.
     */
    void getOrderId(JSONObject mData, PaymentCallback<OrderIdResponse> callback);

    void getEncryptedOrderId(JSONObject mData, PaymentCallback<OrderIdResponse> callback);

    void executePayPalPayment(String paymentId, String payerId, String status, boolean isAgreement, PaymentCallback<String> callback);

    /**
     * Two overloads of getCCDetails: without and with a key String.
     */
    void getCCDetails(PaymentCallback<List<CCDetails>> callback);

    void getCCDetails(String key, PaymentCallback<List<CCDetails>> callback);

    void getActivePackages(PaymentCallback<List<ActivePackagesResponse>> callback);

    void getOrderStatus(String orderId, PaymentCallback<OrderStatusResponse> callback);

    void getTransactionHistory(int page, int pageSize, PaymentCallback<List<TransactionHistory>> callback);

    /**
     * Package listings use several models: Packages, PackagesV2 with content info, PackagesV3 for
     * getPackagesUpGradeDownGrade, and PackageGeneric for the generic, partner and key-based
     * upgrade or downgrade queries.
     */
    void getPackages(PaymentCallback<List<Packages>> callback);

    void getPackagesWithContentInfo(PaymentCallback<List<PackagesV2>> callback);

    /**
     * Paged variant: page and pageSize are ints and filterBy is a free String;
     * getPackagesForContentWithContentInfo has the same paged form.
     */
    void getPackagesWithContentInfo(int page, int pageSize, String filterBy, PaymentCallback<List<PackagesV2>> callback);

    void getPackagesForContent(String key, PaymentCallback<List<Packages>> callback);

    void getPackagesForContentWithContentInfo(String key, PaymentCallback<List<PackagesV2>> callback);

    void getPackagesForContentWithContentInfo(String key, int page, int pageSize, String filterBy, PaymentCallback<List<PackagesV2>> callback);

    void getPackageDetailsForCellulant(String key, PaymentCallback<CellulantPackageDetails> callback);

    void getPartnersList(String key, PaymentCallback<List<PartnerList>> callback);

    /**
     * Two upgrade and downgrade listings exist: this one is keyed by a String and a boolean and
     * yields PackageGeneric, while getPackagesUpGradeDownGrade is keyed by a long package id and
     * yields PackagesV3.
     */
    void getPackagesToUpgradeDowngrade(String key, boolean isUpgradeRequired, PaymentCallback<PackageGeneric> callback);

    void addCard(JSONObject mData, PaymentCallback<String> callback);

    void updateCCDetailsEnc(JSONObject mData, PaymentCallback<CCInfo> callback);

    void deleteCard(JSONObject mData, PaymentCallback<String> callback);

    void getResendSecureLink(JSONObject mData, PaymentCallback<String> callback);

    /**
     * Takes the order id together with a tenant code, unlike getOrderStatus, and returns a plain
     * String.
     */
    void getPaymentStatus(String orderId, String tenantCode, PaymentCallback<String> callback);

    void getClientToken(String programId, PaymentCallback<String> callback);

    void applyCoupon(List<Long> packageids, String couponCode, PaymentCallback<AppliedCoupon> callback);

    void cancelSubscription(Long packageid, String cancellationReason, PaymentCallback<String> callback);

    void getPackagesGeneric(String key, PaymentCallback<PackageGeneric> callback);

    void getPackagesUpGradeDownGrade(long packageId, boolean isUpgrade, PaymentCallback<PackagesV3> callback);

    void getPackagesByPartner(String partnerId, int type, PaymentCallback<PackageGeneric> callback);

    /**
     * T is the success payload; errors arrive as the SDK Error model.
     */
    interface PaymentCallback<T> {
        void onSuccess(T response);

        void onFailure(Error error);
    }
}
