/*
 * Maps the configuration JSON onto typed fields for Gson: two config objects plus lists of content
 * languages, menus, networks and resource profiles. The class has no Parcel support, and a key
 * absent from the JSON leaves its field null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import com.evberen.ottsdk.model.user.ClientConfigs;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

/**
 * The system configuration, stored as text by PreferenceManager.setConfigurationData and read back
 * with Gson.
 */
public class Configuration {

    @SerializedName("configs")
    public Configs configs;

    @SerializedName("clientConfigs")
    public ClientConfigs clientConfigs;

    /**
     * The lists stay null rather than empty when their key is missing, so callers must check them
     * before iterating.
     */
    @SerializedName("contentLanguages")
    public List<ContentLanguage> contentLanguages;

    @SerializedName("menus")
    public List<Menu> menus;

    @SerializedName("networks")
    public List<Networks> networks;

    @SerializedName("resourceProfile")
    public List<ResourceProfile> resourceProfile;

    public Configs getConfigs() {
        return configs;
    }

    public ClientConfigs getClientConfigs() {
        return clientConfigs;
    }

    public List<ContentLanguage> getContentLanguages() {
        return contentLanguages;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public List<Networks> getNetworks() {
        return networks;
    }

    public List<ResourceProfile> getResourceProfile() {
        return resourceProfile;
    }
}
