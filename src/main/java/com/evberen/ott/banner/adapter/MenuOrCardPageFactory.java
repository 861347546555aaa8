/*
 * Builds a row whose handling depends on the type of the first list element. Menus are filtered
 * and shown in full, cards are capped for view-all requests, and both use MenuPresenter. A null or
 * empty list, or a first element that is neither type, returns null, so callers must handle a
 * missing row.
 */
package com.evberen.ott.banner.adapter;

import android.app.Activity;
import android.content.Context;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.card.MenuPresenter;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.user.Configs;

import java.util.Iterator;
import java.util.List;

public class MenuOrCardPageFactory implements PageFactory {
    public Context context;
    /**
     * This is the same list object the factory was given; the menu branch removes entries from it
     * in place, so the caller's list changes too.
     */
    public final List list;

    public MenuOrCardPageFactory(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public androidx.leanback.widget.ArrayObjectAdapter createPage(boolean isViewAll, String title) {
        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof Menu) {
                MenuPresenter cardPresenter = new MenuPresenter(context);
                androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
                Configs configurationSdk = ApiUtils.getSdk((Activity) context).getApplicationManager().getAppConfigurations();
                configurationSdk.getTvguide();
                configurationSdk.getShowPackages();
                // Home and search are not shown as menu cards
                Iterator itr = list.iterator();
                // Removing through the iterator avoids a ConcurrentModificationException. A code
                // cannot match both names, so remove is called at most once per element.
                while (itr.hasNext()) {
                    Menu menu = (Menu) itr.next();
                    String title1 = menu.getCode();
                    if (title1.equalsIgnoreCase("home")) {
                        itr.remove();
                    }
                    if (title1.equalsIgnoreCase("search")) {
                        itr.remove();
                    }
                }
                listRow.addAll(0, list);
                return listRow;
            } else if (list.get(0) instanceof Card) {
                MenuPresenter cardPresenter = new MenuPresenter(context);
                androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(cardPresenter);
                // For example, with a cap of 10 and 12 cards, the row gets the first 10 cards plus
                // the view-all marker, 11 items in all.
                if (isViewAll) {
                    // Exactly pageRowCount cards still takes the capped path.
                    if (list.size() >= AppConstants.pageRowCount) {
                        listRow.addAll(0, list.subList(0, AppConstants.pageRowCount));
                        listRow.add(AppConstants.viewAllValue);
                        return listRow;
                    }
                }
                listRow.addAll(0, list);
                return listRow;
            }
        }
        return null;
    }
}
