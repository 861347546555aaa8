/*
 * Holds tab bar state: whether to show tabs, a hints string, the selected tab and the list of
 * Tabs, filled by Gson from JSON. writeToParcel and the Parcel constructor move the four fields in
 * the same order. Parceling of the nested list is delegated to Tabs' own writeToParcel and
 * CREATOR.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TabsInfo implements Parcelable {

    @SerializedName("hints")
    public String hints;
    /**
     * Kept as a plain string; nothing here checks that it matches the code of any entry in tabs.
     */
    @SerializedName("selectedTab")
    public String selectedTab;
    @SerializedName("showTabs")
    public Boolean showTabs;
    @SerializedName("tabs")
    public List<Tabs> tabs = null;

    public String getHints() {
        return hints;
    }

    public void setHints(String hints) {
        this.hints = hints;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    public Boolean getShowTabs() {
        return showTabs;
    }

    public void setShowTabs(Boolean showTabs) {
        this.showTabs = showTabs;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tabs> tabs) {
        this.tabs = tabs;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.showTabs);
        dest.writeString(this.hints);
        // Each element is written by Tabs.writeToParcel. The matching createTypedArrayList call
        // must pass Tabs.CREATOR so that elements are read with the same layout; a null list
        // round-trips as null.
        dest.writeTypedList(this.tabs);
        dest.writeString(this.selectedTab);
    }

    public TabsInfo() {
    }

    public TabsInfo(Parcel in) {
        this.showTabs = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hints = in.readString();
        this.tabs = in.createTypedArrayList(Tabs.CREATOR);
        this.selectedTab = in.readString();
    }

    public static final Parcelable.Creator<TabsInfo> CREATOR = new Parcelable.Creator<TabsInfo>() {
        @Override
        public TabsInfo createFromParcel(Parcel source) {
            return new TabsInfo(source);
        }

        @Override
        public TabsInfo[] newArray(int size) {
            return new TabsInfo[size];
        }
    };
}
