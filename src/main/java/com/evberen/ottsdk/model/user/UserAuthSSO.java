/*
 * Parcelable Gson model of a single sign-on handoff: contentInfo describes the content and the
 * user's state for it, and sessionDetails carries the session id. Each nested class writes its
 * fields to a Parcel and reads them back, in the same order, in its Parcel constructor, while
 * CREATOR lets Android rebuild it. UserAuthSSO itself only nests the Parcelables of its two parts.
 * A change to any field must therefore be made in the writer and the reader of that class
 * together.
 */
package com.evberen.ottsdk.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.evberen.ottsdk.model.NetworkInfo.DeeplinkInfo;

public class UserAuthSSO implements Parcelable {

    @SerializedName("contentInfo")
    public ContentInfo contentInfo;

    @SerializedName("sessionDetails")
    public SessionDetails sessionDetails;

    public UserAuthSSO() {
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public SessionDetails getSessionDetails() {
        return sessionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in this order and read back in the same order by the Parcel constructor. A null
        // part is written as null and read back as null.
        dest.writeParcelable(this.contentInfo, flags);
        dest.writeParcelable(this.sessionDetails, flags);
    }

    public UserAuthSSO(Parcel in) {
        this.contentInfo = in.readParcelable(ContentInfo.class.getClassLoader());
        this.sessionDetails = in.readParcelable(SessionDetails.class.getClassLoader());
    }

    public static final Creator<UserAuthSSO> CREATOR = new Creator<UserAuthSSO>() {
        @Override
        public UserAuthSSO createFromParcel(Parcel source) {
            return new UserAuthSSO(source);
        }

        @Override
        public UserAuthSSO[] newArray(int size) {
            return new UserAuthSSO[size];
        }
    };

    public static class ContentInfo implements Parcelable {

        @SerializedName("path")
        public String path;

        @SerializedName("payType")
        public String payType;

        @SerializedName("targetPageType")
        public String targetPageType;

        /**
         * Primitive boolean, so a missing isLoggedIn or isSubscribed key leaves false rather than
         * null.
         */
        @SerializedName("isLoggedIn")
        public boolean isLoggedIn;

        @SerializedName("isSubscribed")
        public boolean isSubscribed;

        /**
         * This NetworkInfo is the nested ContentInfo.NetworkInfo below, which shadows the model
         * class of the same name. Only its DeeplinkInfo type is imported from that class.
         */
        @SerializedName("networkInfo")
        public NetworkInfo networkInfo;

        public ContentInfo() {
        }

        public String getPath() {
            return path;
        }

        public String getPayType() {
            return payType;
        }

        public String getTargetPageType() {
            return targetPageType;
        }

        public boolean isLoggedIn() {
            return isLoggedIn;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }

        public NetworkInfo getNetworkInfo() {
            return networkInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            dest.writeString(this.payType);
            dest.writeString(this.targetPageType);
            // Each flag takes one byte, 1 for true and 0 for false, and the reader treats any
            // non-zero byte as true. Both sides must keep these bytes after the three strings and
            // before networkInfo.
            dest.writeByte((byte) (this.isLoggedIn ? 1 : 0));
            dest.writeByte((byte) (this.isSubscribed ? 1 : 0));
            dest.writeParcelable(this.networkInfo, flags);
        }

        public ContentInfo(Parcel in) {
            this.path = in.readString();
            this.payType = in.readString();
            this.targetPageType = in.readString();
            this.isLoggedIn = in.readByte() != 0;
            this.isSubscribed = in.readByte() != 0;
            // Reads the nested NetworkInfo last, matching writeToParcel; its class loader is used
            // to find NetworkInfo.CREATOR.
            this.networkInfo = in.readParcelable(NetworkInfo.class.getClassLoader());
        }

        public static final Creator<ContentInfo> CREATOR = new Creator<ContentInfo>() {
            @Override
            public ContentInfo createFromParcel(Parcel source) {
                return new ContentInfo(source);
            }

            @Override
            public ContentInfo[] newArray(int size) {
                return new ContentInfo[size];
            }
        };

        public static class NetworkInfo implements Parcelable {

            @SerializedName("appPackage")
            public String appPackage;

            @SerializedName("deeplinkInfo")
            public DeeplinkInfo deeplinkInfo;

            public NetworkInfo() {
            }

            public String getAppPackage() {
                return appPackage;
            }

            public DeeplinkInfo getDeeplinkInfo() {
                return deeplinkInfo;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.appPackage);
                // deeplinkInfo is written with writeParcelable, so DeeplinkInfo must be
                // Parcelable. It is rebuilt with its own class loader in the constructor below.
                dest.writeParcelable(this.deeplinkInfo, flags);
            }

            public NetworkInfo(Parcel in) {
                this.appPackage = in.readString();
                this.deeplinkInfo = in.readParcelable(DeeplinkInfo.class.getClassLoader());
            }

            public static final Creator<NetworkInfo> CREATOR = new Creator<NetworkInfo>() {
                @Override
                public NetworkInfo createFromParcel(Parcel source) {
                    return new NetworkInfo(source);
                }

                @Override
                public NetworkInfo[] newArray(int size) {
                    return new NetworkInfo[size];
                }
            };
        }
    }

    public static class SessionDetails implements Parcelable {

        /**
         * The only field of SessionDetails, so its Parcel holds a single string. It is null when
         * the JSON lacks sessionId.
         */
        @SerializedName("sessionId")
        public String sessionId;

        public SessionDetails() {
        }

        public String getSessionId() {
            return sessionId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sessionId);
        }

        public SessionDetails(Parcel in) {
            this.sessionId = in.readString();
        }

        public static final Creator<SessionDetails> CREATOR = new Creator<SessionDetails>() {
            @Override
            public SessionDetails createFromParcel(Parcel source) {
                return new SessionDetails(source);
            }

            @Override
            public SessionDetails[] newArray(int size) {
                return new SessionDetails[size];
            }
        };
    }
}
