/*
 * Holds a titled list of Card entries mapped by Gson; cardList is null, not empty, when its key is
 * missing from the JSON.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularSearches {

    @SerializedName("title")
    public String title;

    @SerializedName("cardList")
    public List<Card> cardList;

    public String getTitle() {
        return title;
    }

    public List<Card> getCardList() {
        return cardList;
    }
}
