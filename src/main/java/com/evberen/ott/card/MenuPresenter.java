/*
 * Leanback presenter for menu rows that binds either Menu entries or catalog Cards into
 * MenuCardView items. Both kinds hide the background image, start a Glide bitmap request, and then
 * show it. In the Menu branch the targets blank the text title once an image arrives, so a card
 * shows either its code as text or its image. The shared Glide request manager and the catalog
 * manager are created once in the constructor from an Activity context.
 */
package com.evberen.ott.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evberen.ott.ui.cardview.MenuCardView;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

public class MenuPresenter extends Presenter {
    public MediaCatalogManager mediaManager;
    public com.bumptech.glide.RequestManager glide;

    public MenuPresenter(Context context) {
        super();
        // Glide is bound to the given context, so its loads follow that Activity's lifecycle.
        glide = com.bumptech.glide.Glide.with(context);
        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        MenuCardView cardView = new MenuItemView(this, viewGroup.getContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder basePresenterViewHolder, Object obj) {

        if (obj != null) {
            if (obj instanceof  Menu){
                Menu menu = (Menu) obj;
                // The menu code serves as the visible label until an image replaces it.
                String menuTitle = menu.getCode();
                MenuCardView menuCardView = (MenuCardView) basePresenterViewHolder.view;
                menuCardView.setMenuTitle(menuTitle);
                ImageView menuImageView = menuCardView.getBgMenuImageView();
                // Hidden first so a recycled view does not show its old image; each branch below
                // makes it visible again once a load has started.
                menuImageView.setVisibility(View.INVISIBLE);

                if(menu.getIconImagePath() !=null && !menu.getIconImagePath().isEmpty()) {
                    com.bumptech.glide.RequestBuilder iconRequest = glide.asBitmap().load(mediaManager.getImageAbsolutePath(menu.getIconImagePath()));
                    iconRequest.into(new MenuBitmapTarget(this, menuImageView, menuImageView, menuCardView));
                    menuImageView.setVisibility(View.VISIBLE);
                }else if(menu.getCode() !=null && !menu.getCode().isEmpty()) {
                    // Fall back to an image named after the menu code
                    com.bumptech.glide.RequestBuilder iconRequest = glide.asBitmap().load(mediaManager.getImageAbsolutePath("menu,"+menu.getCode()+".png"));
                    // The fallback path is built from the code, so code "home" requests the
                    // absolute form of "menu,home.png"; if neither an icon path nor a code is set,
                    // the image stays hidden and only the title shows.
                    iconRequest.into(new MenuIconBitmapTarget(this, menuImageView, menuImageView, menuCardView));
                    menuImageView.setVisibility(View.VISIBLE);
                }

                ImageView menuIconView = menuCardView.getMenuIconView();
                // Neither branch uses the separate icon view, so it stays hidden.
                menuIconView.setVisibility(View.INVISIBLE);
            }else if(obj instanceof Card){
                Card card = (Card) obj;
                MenuCardView menuCardView = (MenuCardView) basePresenterViewHolder.view;
                ImageView menuImageView = menuCardView.getBgMenuImageView();
                menuImageView.setVisibility(View.INVISIBLE);
                String imagePath = "";
                // Unlike the Menu branch, the card URL is loaded as it is, without
                // getImageAbsolutePath, and a placeholder shows until the bitmap arrives; the
                // title is not changed here.
                if(card.getDisplay()!=null && card.getDisplay().getImageUrl()!=null) {
                    imagePath = card.getDisplay().getImageUrl();
                    com.bumptech.glide.RequestBuilder smallCoverRequest = glide.asBitmap().placeholder(R.drawable.menu_card_placeholder);
                    com.bumptech.glide.RequestBuilder iconRequest = smallCoverRequest.load(imagePath);
                    iconRequest.into(new CardBitmapTarget(this, menuImageView, menuImageView));
                    menuImageView.setVisibility(View.VISIBLE);
                }
                ImageView menuIconView = menuCardView.getMenuIconView();
                menuIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder basePresenterViewHolder) {
        // Free up resources used by the menu image
        MenuCardView cardView = (MenuCardView) basePresenterViewHolder.view;
        // Clearing the image, visibility and background returns the view to the blank state that
        // both bind branches start from.
        cardView.setBgMenuImage(null);
        ImageView iv = cardView.getBgMenuImageView();
        iv.setVisibility(View.INVISIBLE);
        iv.setBackground(null);
    }
}
