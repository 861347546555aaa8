package com.evberen.ottsdk.rest.api;

import h.e.d.v;

import n.j_2;
import n.o1.a;
import n.o1.b;
import n.o1.c;
import n.o1.d;
import n.o1.f_2;
import n.o1.g;

import okhttp3.RequestBody;

/**
 * Package listing, checkout, card, subscription and wallet endpoints.
 */
public interface PaymentAPI {

    @d("/package/api/v2/partner/list")
    j_2<v> getPartnersList(@g("code") String code);

    /**
     * This shares its path with getPackagesForUpgradeDowngrade and getPackagesGeneric. Beside
     * skip_package_content, the three add partner_id, is_upgrade, or nothing.
     */
    @d("/package/api/v2/packages/info")
    j_2<v> getPackagesByPartner(@g("skip_package_content") String skipPackageContent
            , @g("partner_id") int partnerId);

    /**
     * The no-argument and paged overloads share this path; the paged one adds page, page_size and
     * content_type.
     */
    @d("/package/api/v1/packages/info")
    j_2<v> getPackagesWithContent();

    @d("/package/api/v1/packages/info")
    j_2<v> getPackagesWithContent(@g("page") int page,
                                               @g("page_size") int pageSize,
                                               @g("content_type") String contentType);

    @d("/package/api/v1/packages/info/for/content")
    j_2<v> getPackagesForContentWithContent(@g("path") String path);

    @d("/package/api/v1/packages/info/for/content")
    j_2<v> getPackagesForContentWithContent(@g("path") String path,
                                                         @g("page") int page,
                                                         @g("page_size") int pageSize,
                                                         @g("content_type") String contentType);

    @d("/package/api/v2/packages/info")
    j_2<v> getPackagesForUpgradeDowngrade(@g("skip_package_content") String skipPackageContent, @g("is_upgrade") boolean isUpgrade);

    @d("/package/api/v1/packages/list")
    j_2<v> getPackages();

    @d("/package/api/v2/packages/info")
    j_2<v> getPackagesGeneric(@g("skip_package_content") String skipPackageContent);

    @d("/package/api/v1/packages/for/content")
    j_2<v> getPackagesForContent(@g("path") String path);

    @d("/payment/api/gateway/list")
    j_2<v> getPaymentGateWay(@g("tenant_code") String skipPackageContent);

    @d("/service/api/auth/user/activepackages")
    j_2<v> getActivePackages();

    @d("/service/api/auth/transaction/history")
    j_2<v> getTransactionHistory(@g("page") int page,@g("count") int count);

    @d("/payment/api/v1/cellulant/get/api")
    j_2<v> getCellulantPackDetails(@g("package_id") String packageId);

    @d("/payment/api/v1/payment/instructions")
    j_2<v> getPayBillDetails(@g("package_id") String packageId);

    @d("/payment/api/v1/braintree/token")
    j_2<v> getClientToken(@g("currency") String currency);

    @f_2("/payment/api/v1/razor/securelink")
    j_2<v> getResendSecureLink(@a RequestBody encryptedData);

    @f_2("/payment/api/v1/order/checkout")
    j_2<v> getOrderId(@a RequestBody encryptedData);

    /**
     * Posts to the same send path as the catalog upload and stream calls, so only the body
     * distinguishes this request.
     */
    @f_2("/service/api/v1/send")
    j_2<v> getOrderIdEnc(@a RequestBody encryptedData);

    @f_2("/payment/api/v1/change/package/pre/info")
    j_2<v> getPackagePreInfo(@a RequestBody encryptedData);

    @f_2("/payment/api/v1/change/package")
    j_2<v> changePackage(@a RequestBody encryptedData);

    @f_2("/service/payment/v1/paypal/execute")
    j_2<v> executePayPalPayment(@a RequestBody encryptedData);

    @f_2("/service/payment/v1/paypal/agreement/execute")
    j_2<v> agreementPayPalPayment(@a RequestBody encryptedData);

    @d("/payment/api/v1/order/status")
    j_2<v> getOrderStatus(@g("order_id") String orderId, @g("time") String time);

    @d("/service/api/auth/user/creditcards")
    j_2<v> getCCDetails();

    /**
     * Same path as the no-argument overload; this one narrows the request by gateway.
     */
    @d("/service/api/auth/user/creditcards")
    j_2<v> getCCDetails(@g("gateway") String gateway);

    @f_2("/service/api/v1/send")
    j_2<v> updateCCDetailsEnc(@a RequestBody encryptedData);

    @f_2("payment/api/v1/delete/card/details")
    j_2<v> deleteCard(@a RequestBody encryptedData);

    @f_2("/payment/api/v1/package/upgrade")
    j_2<v> upgradePackage(@a RequestBody encryptedData);

    /**
     * skip_package_content is a boolean here but a caller-supplied String in the packages/info
     * calls, so one value cannot feed both without conversion.
     */
    @d("/package/api/v1/change/packages/list")
    j_2<v> getPackageUpGradeDownGrade(@g("package_id") long packageId, @g("skip_package_content") boolean skipPackageContent);

    @f_2("/payment/api/v1/package/downgrade")
    j_2<v> downgradePackage(@a RequestBody encryptedData);

    @c
    @f_2("/payment/api/v1/mpesa/enquiry/request")
    j_2<v> getPaymentStatus(@b("order_id") String orderId, @b("gateway") String gateway);

    /**
     * This is Long rather than long, so a null packageId compiles here, unlike the primitive long
     * in getPackageUpGradeDownGrade.
     */
    @c
    @f_2("/payment/api/v1/cancel/subscription")
    j_2<v> cancelSubscription(@b("package_id") Long packageId,
                                           @b("gateway") String gateway);

    @f_2("/package/api/v1/package/cart")
    j_2<v> applyCoupon(@a RequestBody encryptedData);

    @f_2("/payment/api/v1/add/card/details")
    j_2<v> addCard(@a RequestBody encryptedData);

    //Wallet
    @c
    @f_2("/service/api/v1/voucher/apply")
    j_2<v> redeemVoucher(@b("voucher_code") String voucherCode);

  @f_2("/payment/api/v1/gift/packages")
    j_2<v> giftPack(@a RequestBody encryptedData);

}
