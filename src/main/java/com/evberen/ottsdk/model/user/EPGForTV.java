/*
 * Gson models for the TV guide response, filled only by field mapping and holding no logic of
 * their own. The data list holds one EPGData per channel, pairing an EPGChannel (its poster plus
 * metadata carrying the id) with the EPGProgram entries of that channel. The tabs list holds the
 * day tabs with their start and end times. Channel and programme posters are separate classes
 * because they carry different fields.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.SerializedName;

import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Target;

import java.util.List;

/**
 * The TV guide: day tabs and, per channel, its programmes.
 */
public class EPGForTV {

    /**
     * Fields stay null when their keys are missing, and the lists are returned as mapped. An empty
     * guide can therefore arrive as either null or an empty list.
     */
    @SerializedName("data")
    public List<EPGData> data;

    @SerializedName("tabs")
    public List<EPGTab> tabs;

    public List<EPGData> getData() {
        return data;
    }

    public List<EPGTab> getTabs() {
        return tabs;
    }

    public static class EPGData {

        @SerializedName("channel")
        public EPGChannel channel;

        @SerializedName("programs")
        public List<EPGProgram> programs;

        public EPGChannel getChannel() {
            return channel;
        }

        public List<EPGProgram> getPrograms() {
            return programs;
        }
    }

    public static class EPGChannel {

        @SerializedName("display")
        public PosterDisplayChannel display;

        @SerializedName("metadata")
        public Metadata metadata;

        public PosterDisplayChannel getDisplay() {
            return display;
        }

        public Metadata getMetadata() {
            return metadata;
        }

        /**
         * Channel values, each held as {"value": ...}.
         */
        public static class Metadata {

            /**
             * Callers read the channel id as getMetadata().getId().getValue(). Each step can be
             * null when a key is missing.
             */
            @SerializedName("id")
            public MetadataItem id;

            public MetadataItem getId() {
                return id;
            }

            public static class MetadataItem {

                @SerializedName("value")
                public String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }

    public static class EPGProgram {

        @SerializedName("display")
        public PosterDisplay display;

        @SerializedName("target")
        public Target target;

        @SerializedName("template")
        public String template;

        @SerializedName("networkInfo")
        public List<NetworkInfo> mNetworkInfo;

        public PosterDisplay getDisplay() {
            return display;
        }

        public Target getTarget() {
            return target;
        }

        public String getTemplate() {
            return template;
        }

        public List<NetworkInfo> getmNetworkInfo() {
            return mNetworkInfo;
        }
    }

    public static class EPGTab {

        @SerializedName("title")
        public String title;

        /**
         * Boxed Long, so a tab without a startTime or endTime in the JSON holds null.
         */
        @SerializedName("startTime")
        public Long startTime;

        @SerializedName("endTime")
        public Long endTime;

        public String getTitle() {
            return title;
        }

        public Long getStartTime() {
            return startTime;
        }

        public Long getEndTime() {
            return endTime;
        }
    }

    public static class PosterDisplay {

        @SerializedName("title")
        public String title;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("language")
        public String language;

        @SerializedName("payType")
        public String payType;

        @SerializedName("subtitle5")
        public String subtitle5;

        /**
         * Each Marker is a pair of strings: a markerType naming its kind and a value. No types are
         * fixed in this class, so callers compare the strings themselves.
         */
        @SerializedName("markers")
        public List<Marker> markers;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLanguage() {
            return language;
        }

        public String getPayType() {
            return payType;
        }

        public String getSubtitle5() {
            return subtitle5;
        }

        public List<Marker> getMarkers() {
            return markers;
        }

        public static class Marker {

            @SerializedName("markerType")
            public String markerType;

            @SerializedName("value")
            public String value;

            public String getMarkerType() {
                return markerType;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class PosterDisplayChannel {

        @SerializedName("title")
        public String title;

        @SerializedName("imageUrl")
        public String imageUrl;

        /**
         * The channel poster has subtitle3 where the programme poster has language, payType,
         * subtitle5 and markers, so the two classes are not interchangeable.
         */
        @SerializedName("subtitle3")
        public String subtitle3;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSubtitle3() {
            return subtitle3;
        }
    }
}
