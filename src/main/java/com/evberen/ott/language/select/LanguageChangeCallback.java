/*
 * Handles the reply to a user-info request made by the language screen. On either outcome it
 * refills the fragment's language list, passing along whether the grid should be rebuilt. On
 * success it first sends the stored user's language string to analytics as a profile property.
 * Nothing runs once the fragment is no longer added, so a reply that arrives after the screen has
 * closed is dropped.
 */
package com.evberen.ott.language.select;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

public class LanguageChangeCallback implements ApiUtils.ApiCallback {
    public final LanguageFragment fragment;
    public final boolean reloadData;
    public LanguageChangeCallback(LanguageFragment fragment,boolean reloadData){
        this.fragment =fragment;
        this.reloadData =reloadData;
    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if(fragment.isAdded()){
            Logger2.debug(fragment.tag4,"onFailure "+error.getMessage());
            fragment.populateLanguages(reloadData);
        }
    }
    @Override
    public void onSuccess(Object response) {
        if(fragment.isAdded()) {
            User user = (User) response;
            Logger2.debug(fragment.tag4,"onSuccess "+user.getLanguages());
            // The language string comes from the logged-in user kept in preferences, not from the
            // response object, and it is pushed only when that stored user and its languages are
            // present.
            User u = ApiUtils.getPreferenceManager(fragment.activity).getLoggedUser();
            if(u !=null && u.getLanguages() != null){
                HashMap<String, Object> additionalParams = new HashMap<>();
                additionalParams.put("Language_Preferences", u.getLanguages());
                Analytics.getInstance().pushProfileMap(fragment.activity, additionalParams);
            }
            fragment.populateLanguages(reloadData);
        }
    }
}
