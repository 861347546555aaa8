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

import f.p.u.m1;

/**
 * Binds Menu and Card items into menu card views. Null or any other object leaves the reused view
 * as it was.
 */
public class MenuPresenter extends m1 {
    public MediaCatalogManager mediaManager;
    public h.b.a.p glide;

    /**
     * The context must be an Activity, because the SDK lookup casts it.
     */
    public MenuPresenter(Context context) {
        super();
        glide = h.b.a.b.e(context);
        mediaManager = ApiUtils.getSdk((Activity) context).getMediaManager();
    }

    @Override
    public m1.a d(ViewGroup viewGroup) {
        // Views use the parent's context, not the one passed to the constructor.
        MenuCardView cardView = new MenuItemView(this, viewGroup.getContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new m1.a(cardView);
    }

    @Override
    public void c(m1.a basePresenterViewHolder, Object obj) {

        if (obj != null) {
            if (obj instanceof  Menu){
                Menu menu = (Menu) obj;
                String menuTitle = menu.getCode();
                MenuCardView menuCardView = (MenuCardView) basePresenterViewHolder.a_3;
                menuCardView.setMenuTitle(menuTitle);
                ImageView menuImageView = menuCardView.getBgMenuImageView();
                // The image stays hidden until a path is found, and the title set above stays as
                // text if no image loads.
                menuImageView.setVisibility(View.INVISIBLE);

                // The icon path wins. Otherwise the code builds a file name, so code "home"
                // requests "menu,home.png" through getImageAbsolutePath.
                if(menu.getIconImagePath() !=null && !menu.getIconImagePath().isEmpty()) {
                    h.b.a.n_2 iconRequest = glide.b().G(mediaManager.getImageAbsolutePath(menu.getIconImagePath()));
                    iconRequest.E(new MenuBitmapTarget(this, menuImageView, menuImageView, menuCardView), null, iconRequest, h.b.a.z.i_2.a);
                    menuImageView.setVisibility(View.VISIBLE);
                }else if(menu.getCode() !=null && !menu.getCode().isEmpty()) {
                    // Fall back to an image named after the menu code
                    h.b.a.n_2 iconRequest = glide.b().G(mediaManager.getImageAbsolutePath("menu,"+menu.getCode()+".png"));
                    iconRequest.E(new MenuIconBitmapTarget(this, menuImageView, menuImageView, menuCardView), null, iconRequest, h.b.a.z.i_2.a);
                    menuImageView.setVisibility(View.VISIBLE);
                }

                ImageView menuIconView = menuCardView.getMenuIconView();
                // The small icon view is hidden on every bind, for menus and cards alike.
                menuIconView.setVisibility(View.INVISIBLE);
            }else if(obj instanceof Card){
                Card card = (Card) obj;
                MenuCardView menuCardView = (MenuCardView) basePresenterViewHolder.a_3;
                ImageView menuImageView = menuCardView.getBgMenuImageView();
                menuImageView.setVisibility(View.INVISIBLE);
                // A card's image URL is used as given, without the absolute-path lookup applied to
                // menu icons.
                String imagePath = "";
                if(card.getDisplay()!=null && card.getDisplay().getImageUrl()!=null) {
                    imagePath = card.getDisplay().getImageUrl();
                    h.b.a.n_2 smallCoverRequest = glide.b().l(2131230990);
                    h.b.a.n_2 iconRequest = smallCoverRequest.G(imagePath);
                    iconRequest.E(new CardBitmapTarget(this, menuImageView, menuImageView), null, iconRequest, h.b.a.z.i_2.a);
                    menuImageView.setVisibility(View.VISIBLE);
                }
                ImageView menuIconView = menuCardView.getMenuIconView();
                menuIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The image is hidden and cleared so a reused view shows nothing until its next image loads.
     */
    @Override
    public void e(m1.a basePresenterViewHolder) {
        // Free up resources used by the menu image
        MenuCardView cardView = (MenuCardView) basePresenterViewHolder.a_3;
        cardView.setBgMenuImage(null);
        ImageView iv = cardView.getBgMenuImageView();
        iv.setVisibility(View.INVISIBLE);
        iv.setBackground(null);
    }
}
