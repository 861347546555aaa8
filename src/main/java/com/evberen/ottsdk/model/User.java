/*
 * Maps the user profile JSON onto public fields with Gson: identity and contact details, credits,
 * login mode and status, verification flags, language and network strings, and nested objects.
 * Nested JSON objects land in four inner classes, Attributes, PartnerDetails, the class for the
 * third nested key and UserPackage, and packages is a list of UserPackage. Every field is a
 * reference type, so any key missing from the response leaves null. The class has no parceling,
 * and all getters return the stored references directly.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class User {

    @SerializedName("userId")
    public Integer userId;
    /**
     * Long rather than Integer, so values beyond 2,147,483,647 still fit.
     */
    @SerializedName("credits")
    public Long credits;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("name")
    public String name;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("email")
    public String email;
    /**
     * Nested objects are held by reference, and getters return them directly, so changes made
     * through a getter show in this User.
     */
    @SerializedName("attributes")
    public Attributes attributes;
    @SerializedName("partnerDetails")
    public PartnerDetails partnerDetails;
    @SerializedName("message")
    public String message;
    /**
     * Holds four string attributes under its own key: active networks, customer type, operator
     * name and package name.
     */
    @SerializedName("clevertap")
    public Clevertap clevertap;
    /**
     * Numeric codes kept as sent; this class defines no meaning for them.
     */
    @SerializedName("loginMode")
    public Integer loginMode;
    @SerializedName("status")
    public Integer status;
    /**
     * The list defaults to null, so a response without the key leaves it null rather than empty.
     * getPackages returns this same list, so callers must check for null before iterating.
     */
    @SerializedName("packages")
    public List<UserPackage> packages = null;
    /**
     * Kept as single strings exactly as received, not split into lists; any delimiter handling is
     * left to callers.
     */
    @SerializedName("languages")
    public String languages;
    @SerializedName("subscribedNetworks")
    public String subscribedNetworks;
    @SerializedName("allNetworks")
    public String allNetworks;
    /**
     * The accessors for this field are getFreetrialAvailed and setFreetrialAvailed, without the Is
     * prefix that the other flags use.
     */
    @SerializedName("isFreetrialAvailed")
    public Boolean isFreetrialAvailed;
    /**
     * Boxed flags: null means the key was absent, which differs from false, and unboxing a null
     * throws NullPointerException.
     */
    @SerializedName("isEmailVerified")
    public Boolean isEmailVerified;
    @SerializedName("isPhoneNumberVerified")
    public Boolean isPhoneNumberVerified;
    /**
     * Only a getter exists; the value comes from Gson or from writing the public field directly.
     */
    @SerializedName("showNpsRatingScale")
    public Boolean showNpsRatingScale;


    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getCredits() {
        return credits;
    }

    public void setCredits(Long credits) {
        this.credits = credits;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public PartnerDetails getPartnerDetails() {
        return partnerDetails;
    }

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Clevertap getClevertap() {
        return clevertap;
    }

    public void setClevertap(Clevertap clevertap) {
        this.clevertap = clevertap;
    }

    public Integer getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(Integer loginMode) {
        this.loginMode = loginMode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<UserPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<UserPackage> packages) {
        this.packages = packages;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getSubscribedNetworks() {
        return subscribedNetworks;
    }

    public void setSubscribedNetworks(String subscribedNetworks) {
        this.subscribedNetworks = subscribedNetworks;
    }

    public String getAllNetworks() {
        return allNetworks;
    }

    public void setAllNetworks(String allNetworks) {
        this.allNetworks = allNetworks;
    }

    public Boolean getFreetrialAvailed() {
        return isFreetrialAvailed;
    }

    public void setFreetrialAvailed(Boolean freetrialAvailed) {
        isFreetrialAvailed = freetrialAvailed;
    }

    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public Boolean getIsPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public void setIsPhoneNumberVerified(Boolean isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }

    public Boolean getShowNpsRatingScale() {
        return showNpsRatingScale;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing User; code outside User
     * creates one as user.new Attributes().
     */
    public class Attributes {

        @SerializedName("currency")
        public String currency;
        @SerializedName("displayLanguage")
        public String displayLanguage;
        /**
         * timezone and zoneId are two separate strings, and nothing here keeps them consistent.
         */
        @SerializedName("timezone")
        public String timezone;
        @SerializedName("zoneId")
        public String zoneId;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getDisplayLanguage() {
            return displayLanguage;
        }

        public void setDisplayLanguage(String displayLanguage) {
            this.displayLanguage = displayLanguage;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

    }

    /**
     * Follows the same inner-class rule as Attributes and holds the partner's code, image URL and
     * name as strings.
     */
    public class PartnerDetails {

        @SerializedName("code")
        public String code;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("name")
        public String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Holds strings only, under the same inner-class rule; none of the values is parsed here.
     */
    public class Clevertap {

        @SerializedName("activeNetworks")
        public String activeNetworks;
        @SerializedName("customerType")
        public String customerType;
        @SerializedName("operatorName")
        public String operatorName;
        @SerializedName("packageName")
        public String packageName;

        public String getActiveNetworks() {
            return activeNetworks;
        }

        public void setActiveNetworks(String activeNetworks) {
            this.activeNetworks = activeNetworks;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }

    /**
     * One entry of the packages list, and like the other inner classes it needs an enclosing User.
     */
    public class UserPackage {

        /**
         * A Long can hold values above the Integer range; the unit is not stated here.
         */
        @SerializedName("expiryDate")
        public Long expiryDate;
        /**
         * As an Integer in milliseconds, it tops out at 2,147,483,647 ms, which is about 24.8
         * days.
         */
        @SerializedName("gracePeriodInMilliSec")
        public Integer gracePeriodInMilliSec;
        @SerializedName("id")
        public Integer id;
        @SerializedName("masterPackId")
        public Integer masterPackId;
        /**
         * masterPackId and mpId are separate fields, each mapped from its own key.
         */
        @SerializedName("mpId")
        public Integer mpId;
        @SerializedName("network")
        public String network;
        @SerializedName("orderId")
        public String orderId;
        /**
         * Both statuses here are strings, unlike the Integer status on User itself.
         */
        @SerializedName("recurrenceStatus")
        public String recurrenceStatus;
        @SerializedName("status")
        public String status;

        public Long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public Integer getGracePeriodInMilliSec() {
            return gracePeriodInMilliSec;
        }

        public void setGracePeriodInMilliSec(Integer gracePeriodInMilliSec) {
            this.gracePeriodInMilliSec = gracePeriodInMilliSec;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getMasterPackId() {
            return masterPackId;
        }

        public void setMasterPackId(Integer masterPackId) {
            this.masterPackId = masterPackId;
        }

        public Integer getMpId() {
            return mpId;
        }

        public void setMpId(Integer mpId) {
            this.mpId = mpId;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRecurrenceStatus() {
            return recurrenceStatus;
        }

        public void setRecurrenceStatus(String recurrenceStatus) {
            this.recurrenceStatus = recurrenceStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
