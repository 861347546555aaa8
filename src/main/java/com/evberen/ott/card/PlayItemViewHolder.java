/*
 * Finds the title, description, button and button-text views of one inflated player item. It also
 * writes the icon, empty icon and tag view into the presenter.
 */
package com.evberen.ott.card;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;

/**
 * Holds the views of player_item_description. It also stores the icon, empty icon and tag view on
 * the presenter; onBindViewHolder points the icon and tag view at the holder being bound.
 */
public class PlayItemViewHolder extends Presenter.ViewHolder {
    public final AppCompatTextView title;
    public final AppCompatTextView description;
    public final LinearLayout startButton;
    public final LinearLayout goLiveButton;
    public final AppCompatTextView buttonText;


    public PlayItemViewHolder(PlayItemDescriptionPresenter playItemDescriptionPresenter, View view) {
        super(view);

        title = view.findViewById(R.id.play_item_title);
        description = view.findViewById(R.id.play_item_description);
        playItemDescriptionPresenter.icon = view.findViewById(R.id.play_item_icon);
        playItemDescriptionPresenter.emptyIcon = view.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering);
        startButton = view.findViewById(R.id.play_item_start_button);
        goLiveButton = view.findViewById(R.id.play_item_go_live_button);
        buttonText = view.findViewById(R.id.button_text);
        playItemDescriptionPresenter.tagView = view.findViewById(R.id.tag_premium);

        // Clears any click listeners on both buttons.
        startButton.setOnClickListener(null);
        goLiveButton.setOnClickListener(null);

        // The description keeps its colors but drops to alpha 120 of 255, about 47 percent
        // opacity, so it reads dimmer than the title.
        ColorStateList color = description.getTextColors().withAlpha(120);
        description.setTextColor(color);


    }

}
