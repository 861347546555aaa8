/*
 * Decodes an order status reply from JSON and can be passed between Android components as a
 * Parcelable. The parcel carries billingMsg, freetrialMsg, targetParams and images, in that order,
 * and the Parcel constructor leaves every other field null. TargetParams holds three message
 * strings under the keys msg1 to msg3.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusResponse implements Parcelable {

    public String getBillingMsg() {
        return billingMsg;
    }

    public String getFreetrialMsg() {
        return freetrialMsg;
    }

    public String getGateway() {
        return gateway;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public OrderStatusResponse.TargetParams getTargetParams() {
        return targetParams;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBillingMsg(String billingMsg) {
        this.billingMsg = billingMsg;
    }

    public void setFreetrialMsg(String freetrialMsg) {
        this.freetrialMsg = freetrialMsg;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTargetParams(OrderStatusResponse.TargetParams targetParams) {
        this.targetParams = targetParams;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @SerializedName("freetrialMsg")
    public String freetrialMsg;

    @SerializedName("images")
    public List<String> images = null;

    @SerializedName("gateway")
    public String gateway;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("referenceId")
    public String referenceId;

    /**
     * Boxed Long, so an absent startTime stays null and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("startTime")
    public Long startTime;

    @SerializedName("billingMsg")
    public String billingMsg;
    @SerializedName("status")
    public String status;
    /**
     * Boxed Integer for the same reason: userId is null, not 0, when the key is missing.
     */
    @SerializedName("userId")
    public Integer userId;
    @SerializedName("targetParams")
    public TargetParams targetParams;
    @SerializedName("message")
    public String message;

    public OrderStatusResponse() {
    }

    /**
     * Reads the four parceled values in the same order writeToParcel writes them; the other
     * fields, such as status and orderId, are not read and stay null.
     */
    public OrderStatusResponse(Parcel in) {

        billingMsg = (String) in.readValue(String.class.getClassLoader());
        freetrialMsg = (String) in.readValue(String.class.getClassLoader());
        targetParams = (TargetParams) in.readValue(TargetParams.class.getClassLoader());
        // The list is created here before readList fills it, so an images list that was null when
        // written comes back empty, and readList appends each String in order.
        images = new ArrayList<>();
        in.readList(images, String.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR by name when rebuilding the object from a Parcel.
     */
    public static final Creator<OrderStatusResponse> CREATOR = new Creator<OrderStatusResponse>() {
        @Override
        public OrderStatusResponse createFromParcel(Parcel in) {
            return new OrderStatusResponse(in);
        }

        @Override
        public OrderStatusResponse[] newArray(int size) {
            return new OrderStatusResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeValue call tags its value with a type so readValue can restore it, and a null
     * value is written and restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(billingMsg);
        dest.writeValue(freetrialMsg);
        dest.writeValue(targetParams);
        dest.writeList(images);
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing OrderStatusResponse; it has
     * no fields beyond the three message strings.
     */
    public class TargetParams {

        public String getMsg1() {
            return msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public String getMsg3() {
            return msg3;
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

        @SerializedName("msg1")
        public String msg1;
        @SerializedName("msg2")
        public String msg2;
        @SerializedName("msg3")
        public String msg3;

    }
}
