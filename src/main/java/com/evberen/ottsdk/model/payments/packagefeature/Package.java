/*
 * Gson model of one purchasable package: its id, duration code, list and sale prices, a free-form
 * feature map and wrapped attributes. Unlike Master, it is not Parcelable.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;

public class Package {

    @SerializedName("id")
    public Integer id;

    @SerializedName("durationCode")
    public String durationCode;

    /**
     * Boxed Double, so a price missing from the JSON stays null and callers must check before
     * unboxing.
     */
    @SerializedName("listPrice")
    public Double listPrice;

    @SerializedName("salePrice")
    public Double salePrice;

    /**
     * Kept as Gson's raw JsonObject tree, so any feature keys the server sends are accepted
     * without a model class; callers read them by key.
     */
    @SerializedName("features")
    public JsonObject features;

    @SerializedName("attributes")
    public Attributes attributes;

    public Integer getId() {
        return id;
    }

    public String getDurationCode() {
        return durationCode;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public JsonObject getFeatures() {
        return features;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Package attributes, each held as {"value": ...}.
     */
    public static class Attributes {

        @SerializedName("currencySymbol")
        public AttributeItem currencySymbol;

        public AttributeItem getCurrencySymbol() {
            return currencySymbol;
        }

        public static class AttributeItem {

            @SerializedName("value")
            public String value;

            public String getValue() {
                return value;
            }
        }
    }
}
