/*
 * Declares the Retrofit endpoints for partners, packages, payment gateways, orders, cards,
 * subscriptions, coupons, vouchers and gifts. Read calls use GET with query parameters. Most state
 * changes post a RequestBody that the caller builds, and a few send form fields instead. Several
 * methods share a path and differ only in their parameters; for example, three variants hit
 * /package/api/v2/packages/info.
 */
package com.evberen.ottsdk.rest.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface PaymentAPI {

    @GET("/package/api/v2/partner/list")
    Call<JsonObject> getPartnersList(@Query("code") String code);

    /**
     * skip_package_content is a String here but a boolean in getPackageUpGradeDownGrade, so the
     * caller sets its exact text. partner_id is an int and always sent.
     */
    @GET("/package/api/v2/packages/info")
    Call<JsonObject> getPackagesByPartner(@Query("skip_package_content") String skipPackageContent
            , @Query("partner_id") int partnerId);

    @GET("/package/api/v1/packages/info")
    Call<JsonObject> getPackagesWithContent();

    /**
     * page and page_size are ints and always sent, while content_type is omitted when contentType
     * is null.
     */
    @GET("/package/api/v1/packages/info")
    Call<JsonObject> getPackagesWithContent(@Query("page") int page,
                                               @Query("page_size") int pageSize,
                                               @Query("content_type") String contentType);

    @GET("/package/api/v1/packages/info/for/content")
    Call<JsonObject> getPackagesForContentWithContent(@Query("path") String path);

    /**
     * This is the paged form of the content-specific package lookup and follows the same query
     * rules as the overload above.
     */
    @GET("/package/api/v1/packages/info/for/content")
    Call<JsonObject> getPackagesForContentWithContent(@Query("path") String path,
                                                         @Query("page") int page,
                                                         @Query("page_size") int pageSize,
                                                         @Query("content_type") String contentType);

    /**
     * Shares the v2 info path with getPackagesByPartner and getPackagesGeneric, and is_upgrade is
     * always present.
     */
    @GET("/package/api/v2/packages/info")
    Call<JsonObject> getPackagesForUpgradeDowngrade(@Query("skip_package_content") String skipPackageContent, @Query("is_upgrade") boolean isUpgrade);

    @GET("/package/api/v1/packages/list")
    Call<JsonObject> getPackages();

    @GET("/package/api/v2/packages/info")
    Call<JsonObject> getPackagesGeneric(@Query("skip_package_content") String skipPackageContent);

    @GET("/package/api/v1/packages/for/content")
    Call<JsonObject> getPackagesForContent(@Query("path") String path);

    /**
     * Whatever the parameter is named, its value is sent as tenant_code.
     */
    @GET("/payment/api/gateway/list")
    Call<JsonObject> getPaymentGateWay(@Query("tenant_code") String skipPackageContent);

    @GET("/service/api/auth/user/activepackages")
    Call<JsonObject> getActivePackages();

    /**
     * page and count are ints, so both are sent on every history request.
     */
    @GET("/service/api/auth/transaction/history")
    Call<JsonObject> getTransactionHistory(@Query("page") int page,@Query("count") int count);

    @GET("/payment/api/v1/cellulant/get/api")
    Call<JsonObject> getCellulantPackDetails(@Query("package_id") String packageId);

    @GET("/payment/api/v1/payment/instructions")
    Call<JsonObject> getPayBillDetails(@Query("package_id") String packageId);

    @GET("/payment/api/v1/braintree/token")
    Call<JsonObject> getClientToken(@Query("currency") String currency);

    @POST("/payment/api/v1/razor/securelink")
    Call<JsonObject> getResendSecureLink(@Body RequestBody encryptedData);

    @POST("/payment/api/v1/order/checkout")
    Call<JsonObject> getOrderId(@Body RequestBody encryptedData);

    /**
     * Posts to the shared /service/api/v1/send endpoint, as updateCCDetailsEnc does. Only the body
     * distinguishes these requests.
     */
    @POST("/service/api/v1/send")
    Call<JsonObject> getOrderIdEnc(@Body RequestBody encryptedData);

    @POST("/payment/api/v1/change/package/pre/info")
    Call<JsonObject> getPackagePreInfo(@Body RequestBody encryptedData);

    @POST("/payment/api/v1/change/package")
    Call<JsonObject> changePackage(@Body RequestBody encryptedData);

    @POST("/service/payment/v1/paypal/execute")
    Call<JsonObject> executePayPalPayment(@Body RequestBody encryptedData);

    @POST("/service/payment/v1/paypal/agreement/execute")
    Call<JsonObject> agreementPayPalPayment(@Body RequestBody encryptedData);

    /**
     * time is a String query value and is dropped when it is null.
     */
    @GET("/payment/api/v1/order/status")
    Call<JsonObject> getOrderStatus(@Query("order_id") String orderId, @Query("time") String time);

    @GET("/service/api/auth/user/creditcards")
    Call<JsonObject> getCCDetails();

    @GET("/service/api/auth/user/creditcards")
    Call<JsonObject> getCCDetails(@Query("gateway") String gateway);

    @POST("/service/api/v1/send")
    Call<JsonObject> updateCCDetailsEnc(@Body RequestBody encryptedData);

    /**
     * This path has no leading slash, so it is appended to the base URL's path rather than the
     * host root.
     */
    @POST("payment/api/v1/delete/card/details")
    Call<JsonObject> deleteCard(@Body RequestBody encryptedData);

    @POST("/payment/api/v1/package/upgrade")
    Call<JsonObject> upgradePackage(@Body RequestBody encryptedData);

    /**
     * Both parameters are primitives and always sent, so package ID 42 with true gives
     * package_id=42&skip_package_content=true.
     */
    @GET("/package/api/v1/change/packages/list")
    Call<JsonObject> getPackageUpGradeDownGrade(@Query("package_id") long packageId, @Query("skip_package_content") boolean skipPackageContent);

    @POST("/payment/api/v1/package/downgrade")
    Call<JsonObject> downgradePackage(@Body RequestBody encryptedData);

    /**
     * A form-encoded POST in which a null order_id or gateway is left out of the body.
     */
    @FormUrlEncoded
    @POST("/payment/api/v1/mpesa/enquiry/request")
    Call<JsonObject> getPaymentStatus(@Field("order_id") String orderId, @Field("gateway") String gateway);

    /**
     * package_id is a boxed Long, so a null omits it from the form.
     */
    @FormUrlEncoded
    @POST("/payment/api/v1/cancel/subscription")
    Call<JsonObject> cancelSubscription(@Field("package_id") Long packageId,
                                           @Field("gateway") String gateway);

    @POST("/package/api/v1/package/cart")
    Call<JsonObject> applyCoupon(@Body RequestBody encryptedData);

    @POST("/payment/api/v1/add/card/details")
    Call<JsonObject> addCard(@Body RequestBody encryptedData);

    //Wallet
    @FormUrlEncoded
    @POST("/service/api/v1/voucher/apply")
    Call<JsonObject> redeemVoucher(@Field("voucher_code") String voucherCode);

  /**
   * Gift purchases post a caller-built body, as the other payment actions do.
   */
  @POST("/payment/api/v1/gift/packages")
    Call<JsonObject> giftPack(@Body RequestBody encryptedData);

}
