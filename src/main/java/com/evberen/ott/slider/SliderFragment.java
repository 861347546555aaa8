/*
 * Shows a vertical list of menu entries, each with an icon and a name, and drives its focus and
 * highlight state for D-pad navigation. newInstance stores the menu list in the arguments,
 * onAttach reads it back, and onCreateView builds the RecyclerView with SliderAdapter and loads
 * the partner logo. The host calls restoreFocus, setItemsFocusable, setMenuHighlighted and
 * clearHighlight to switch the slider between an expanded state, with names and overlay shown, and
 * a collapsed state, with icons only and the selected entry marked. State is shared with
 * MainActivity through its sliderFocused, selectedMenuIndex and homeMenuIndex fields, and row
 * clicks and key events go to menuListener.
 */
package com.evberen.ott.slider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.k.callbacks.MainMenuKeyListener;
import com.evberen.ott.callbacks.CarouselHost;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;
import com.evberen.scope.tvapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment that shows the menu slider.
 * SliderFragment has an adapter SliderAdapter to bind each menu item.
 * Clicks and key events on a menu item are passed on to the menu listener.
 */

public class SliderFragment extends Fragment {
    public final String logTag = SliderFragment.class.getSimpleName();
    public CarouselHost menuListener;
    /**
     * True while the expanded state is wanted; posted name animations read it when they run, so a
     * collapse that happens before they run keeps the names hidden.
     */
    public boolean highlightVisible = false;
    /**
     * When true, the row focus listener leaves row backgrounds unchanged, so focus can move
     * between rows without recoloring them.
     */
    public boolean focusSuppressed = false;
    /**
     * Filled in onAttach from the arguments bundle and handed to SliderAdapter, which keeps the
     * same list reference.
     */
    public List<Menu> menuItems;
    public Context context;
    public RecyclerView menuView;
    public MainActivity activity;
    public ImageView highlightImage, partnerIcon;
    public Bundle arguments;
    public LinearLayoutManager layoutManager;

    /**
     * Use this factory rather than the constructor, because onAttach reads the menu list from the
     * arguments bundle it sets.
     */
    public static SliderFragment newInstance(List<Menu> menuItems) {
        Bundle args = getArgsBundle(menuItems);
        SliderFragment fragment = new SliderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static Bundle getArgsBundle(List<Menu> menuItems) {
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList whose elements are Parcelable; any
        // other List implementation throws ClassCastException here.
        args.putParcelableArrayList("menuItems", (ArrayList<? extends Parcelable>) menuItems);

        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FirebaseCrashlytics.getInstance().log("SliderFragment > onAttach");
        this.context = context;
        // Expects arguments set by newInstance; if the "menuItems" key is absent, menuItems keeps
        // its previous value.
        arguments = getArguments();
        if (arguments.containsKey("menuItems")) {
            menuItems = arguments.getParcelableArrayList("menuItems");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log("SliderFragment > onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.slider_fragment_layout, container, false);
        menuView = v.findViewById(R.id.slider_menu);
        highlightImage = v.findViewById(R.id.iVSliderHighlight);
        partnerIcon = v.findViewById(R.id.iVISP_PartnerIcon);

        FirebaseCrashlytics.getInstance().log("SliderFragment > onCreateView");
        // activity stays null unless the host is MainActivity, and then the layout manager, the
        // shared focus fields and the partner logo's deeplink check all depend on that cast.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        // The list container itself takes no focus, so D-pad focus lands on the individual rows
        // instead.
        menuView.setFocusable(false);
        SliderAdapter adapter = new SliderAdapter(menuItems);
        if (activity != null) {
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        }
        menuView.setLayoutManager(layoutManager);
        menuView.setAdapter(adapter);
        // Runs after partnerIcon is looked up above, since loadPartnerIcon changes its visibility.
        loadPartnerIcon();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FirebaseCrashlytics.getInstance().log("SliderFragment > onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FirebaseCrashlytics.getInstance().log("SliderFragment > onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FirebaseCrashlytics.getInstance().log("SliderFragment > onDetach");
        // Cleared so the fragment holds no reference to the host after detaching; loadPartnerIcon
        // uses context and must not run after this.
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        FirebaseCrashlytics.getInstance().log("SliderFragment > onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("SliderFragment > onResume");
        Logger2.logInfo(logTag, "#onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        FirebaseCrashlytics.getInstance().log("SliderFragment > onStop");
    }

    /**
     * restoring focus to item by selected menu index
     */
    public void restoreFocus(boolean isDPadLeft){
        // Expands the slider first, then makes every laid-out row focusable and requests focus on
        // the row at activity.selectedMenuIndex. isDPadLeft is passed on as isSimpleKeyPress, so
        // true gives the animated name slide-in.
        Logger2.logDebug(logTag, "#giveFocusToPreviousSelectedItem");
        int tempCount = 0;
        if (menuView != null) {
            tempCount = menuView.getAdapter().getItemCount();
            if (activity != null)
                activity.sliderFocused = true;

            setMenuHighlighted(true,isDPadLeft);
            // The loop visits every adapter position. Positions with no laid-out row have no
            // holder and are skipped.
            for (int i = 0; i < tempCount; i++) {
                RecyclerView.ViewHolder holder = menuView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    SliderAdapter.MenuViewHolder mainHolder = (SliderAdapter.MenuViewHolder) holder;
                    mainHolder.itemView.setFocusable(true);
                }
                // Focus is requested only when the selected row is laid out; for example, with
                // selectedMenuIndex 7 and only rows 0 to 5 on screen, no row gets focus.
                if (activity != null && i == activity.selectedMenuIndex) {
                    if (holder != null) {
                        SliderAdapter.MenuViewHolder mainHolder = (SliderAdapter.MenuViewHolder) holder;
                            mainHolder.itemView.requestFocus();

                    }

                }
            }
        }
    }

    public void loadPartnerIcon() {
        // The logo is shown only when the logged user has partner details with an image URL, and
        // that URL resolves to a non-empty absolute path; every other case hides partnerIcon.
        final User user = ApiUtils.configureSdk(activity).getPreferenceManager().getLoggedUser();
        if (user != null && user.getPartnerDetails() != null && user.getPartnerDetails().getImageUrl() != null) {
            // Casts context to Activity here and to MainActivity below, so this runs only while
            // the fragment is attached to MainActivity.
            String partnerLongLogoUrl = ApiUtils.getSdk(((Activity) context)).getMediaManager().getImageAbsolutePath(user.getPartnerDetails().getImageUrl());

            if (partnerLongLogoUrl == null || partnerLongLogoUrl.isEmpty()) {
                partnerIcon.setVisibility(View.GONE);
            } else {
                // With liveTvDeeplink set the icon is hidden, but the image is still loaded into
                // the hidden view below.
                if (((MainActivity) context).liveTvDeeplink) {
                    partnerIcon.setVisibility(View.GONE);
                } else {
                    partnerIcon.setVisibility(View.VISIBLE);
                }
                // Both memory and disk caching are skipped, so each call fetches the logo from its
                // URL again.
                RequestBuilder request = (RequestBuilder) Glide.with(context)
                        .load(partnerLongLogoUrl)
                        .skipMemoryCache(true);
                ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(partnerIcon);
            }


        } else {
            partnerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * set focusablity of all views in sub menu recyclerview
     */
    public void setItemsFocusable(boolean isFocusable) {
        // Toggles focusability only on rows that currently have a holder; rows bound later are not
        // changed by this call.
        int tempCount = 0;
        if (menuView != null) {
            tempCount = menuView.getAdapter().getItemCount();
            // Keeps MainActivity's sliderFocused in step with whether the rows can take focus.
            if (activity != null)
                activity.sliderFocused = isFocusable;
            for (int i = 0; i < tempCount; i++) {
                RecyclerView.ViewHolder holder = menuView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    SliderAdapter.MenuViewHolder mainHolder = (SliderAdapter.MenuViewHolder) holder;
                    mainHolder.itemView.setFocusable(isFocusable);
                }
            }
        }
        // Disabling also collapses the slider, while enabling does not expand it; restoreFocus
        // does that.
        if (!isFocusable) {
            setMenuHighlighted(isFocusable, true);
        }
    }

    /**
     * shows the menu names and background overlay when the menu is focused,
     * otherwise hides them and marks only the selected menu item
     */
    public void setMenuHighlighted(boolean isMenuFocused, boolean isSimpleKeyPress) {
        // Expanding shows the overlay and every laid-out row's name, while collapsing hides the
        // names and restyles rows so only the selected one is white, bold and marked. Expanding
        // leaves row colors and fonts as they were.
        int tempCount = 0;
        if (activity != null) {
            activity.sliderFocused = isMenuFocused;
            if (isMenuFocused) {
                activity.backgroundGradient.setVisibility(View.VISIBLE);
                // The overlay color is set on every expand, not only once.
                activity.backgroundGradient.setBackgroundColor(activity.getResources().getColor(R.color.gradient_overlay));
            } else {
                activity.backgroundGradient.setVisibility(View.GONE);
            }
        }
        if (isMenuFocused) {
            highlightVisible = true;

            if (menuView != null) {
                tempCount = menuView.getAdapter().getItemCount();
                for (int i = 0; i < tempCount; i++) {
                    RecyclerView.ViewHolder holder = menuView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        SliderAdapter.MenuViewHolder mainHolder = (SliderAdapter.MenuViewHolder) holder;
                        if (isSimpleKeyPress) {
                            TextView menuText = mainHolder.menuText;
                            // Posting defers the animation to the view's message queue;
                            // re-checking highlightVisible there drops it if the slider collapsed
                            // in the meantime.
                            menuText.post(() -> {
                                if (highlightVisible) {
                                    menuText.setVisibility(View.VISIBLE);
                                    menuText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left_menu_name));
                                }
                            });
                        } else {
                            // Without a simple key press the names appear at once with no
                            // animation.
                            TextView menuText = mainHolder.menuText;
                            if (highlightVisible) {
                                menuText.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            }
        } else {
            highlightVisible = false;
            if (menuView != null) {
                tempCount = menuView.getAdapter().getItemCount();
                for (int i = 0; i < tempCount; i++) {
                    RecyclerView.ViewHolder holder = menuView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        SliderAdapter.MenuViewHolder mainHolder = (SliderAdapter.MenuViewHolder) holder;
                        mainHolder.menuText.setVisibility(View.GONE);

                        Typeface typeface;
                        // This styling matches the selected and unselected branches in
                        // onBindViewHolder, so rows keep the same look whether restyled here or
                        // rebound; change both together.
                        if (activity != null && i == activity.selectedMenuIndex) {


                            mainHolder.menuLogo.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            mainHolder.menuText.setTextColor(getResources().getColor(R.color.white));
                            // Typeface.createFromAsset builds a new Typeface from the font asset
                            // on each row restyle.
                            typeface = Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "fonts/Lato-Bold.ttf");
                            mainHolder.menuText.setTypeface(typeface);
                            mainHolder.selectedHighlighter.setVisibility(View.VISIBLE);

                        } else {
                            mainHolder.menuLogo.setColorFilter(getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                            mainHolder.menuText.setTextColor(getResources().getColor(R.color.menu_icon_unselected_color));
                            typeface = Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "fonts/Lato-Regular.ttf");
                            mainHolder.menuText.setTypeface(typeface);
                            mainHolder.selectedHighlighter.setVisibility(View.GONE);

                        }
                    }
                }
            }
        }
    }

    /**
     * Collapses the slider the same way as setMenuHighlighted(false, true), hiding the overlay and
     * names and marking the selected row.
     */
    public void clearHighlight() {
        setMenuHighlighted(false, true);
    }

    /**
     * Adapter of menu list
     */

    public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.MenuViewHolder> {
        /**
         * Holds the caller's list reference; getItemCount reads its size on each call.
         */
        public final List<Menu> menus;

        public SliderAdapter(List<Menu> menuList) {
            this.menus = menuList;
            Logger2.logInfo("SliderAdapter", "menuList is" + menuList);
            // menuList.size() is called here, so the constructor needs a non-null list.
            Logger2.logInfo("SliderAdapter", "menuList size is" + menuList.size());
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_menu_item, parent, false);
            return new MenuViewHolder(view);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBindViewHolder(MenuViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            MenuViewHolder menusHolder = holder;
            menusHolder.menuText.setText(menus.get(position).getDisplayText());

            // menuListener must be set and must implement MainMenuKeyListener before a row is
            // clicked, or the cast throws ClassCastException.
            menusHolder.itemView.setOnClickListener(v -> ((MainMenuKeyListener) menuListener).onMenuItemSelected(position));

            // The key listener's return value tells the view whether the key event was consumed;
            // position is the one captured when the row was bound.
            menusHolder.itemView.setOnKeyListener((v, keyCode, event) -> ((MainMenuKeyListener) menuListener).onKeyNavigate(v, keyCode, event, position)
            );

            // Icons are chosen by a case-insensitive match on the target path; a path that matches
            // none of the branches leaves the logo's current drawable unchanged.
            if (menus.get(position).getTargetPath() != null) {


                // Binding the "home" row also records its position in MainActivity's
                // homeMenuIndex; for example, a home entry at index 0 sets homeMenuIndex to 0 when
                // that row is bound.
                if (menus.get(position).getTargetPath().equalsIgnoreCase("home")) {
                    if (activity != null)
                        activity.homeMenuIndex = position;
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_home));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("guide")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_guide));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("catchup") || menus.get(position).getTargetPath().equalsIgnoreCase("section/catch_up_tv")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_catchup));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("watchlist")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_watchlist));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("on_demand")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_movies));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("tvshows")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_tvshows));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("search")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_search));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("settings")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_settings));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("language")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.menu_language));
                } else if (menus.get(position).getTargetPath().equalsIgnoreCase("filter")) {
                    menusHolder.menuLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_filter));
                }
            }
            Typeface typeface;
            // The selected row is tinted white with a bold font and its highlighter is shown; all
            // other rows use the unselected color, a regular font and a hidden highlighter.
            if (activity != null && position == activity.selectedMenuIndex) {


                menusHolder.menuLogo.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                menusHolder.menuText.setTextColor(getResources().getColor(R.color.white));
                typeface = Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "fonts/Lato-Bold.ttf");
                menusHolder.menuText.setTypeface(typeface);
                menusHolder.selectedHighlighter.setVisibility(View.VISIBLE);

            } else {
                menusHolder.menuLogo.setColorFilter(getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                menusHolder.menuText.setTextColor(getResources().getColor(R.color.menu_icon_unselected_color));
                typeface = Typeface.createFromAsset(Objects.requireNonNull(getContext()).getAssets(), "fonts/Lato-Regular.ttf");
                menusHolder.menuText.setTypeface(typeface);
                menusHolder.selectedHighlighter.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the list is null.
            return menus == null ? 0 : menus.size();
        }

        /**
         * Holds a row's name, icon and selection marker, which setMenuHighlighted and restoreFocus
         * reach through findViewHolderForAdapterPosition.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView menuText;
            public ImageView menuLogo;
            public View selectedHighlighter;

            public MenuViewHolder(View view) {
                super(view);
                menuText = view.findViewById(R.id.menu_text);
                menuLogo = view.findViewById(R.id.menu_logo);
                selectedHighlighter = view.findViewById(R.id.selected_menu_highlighter);

                // Focused rows get the selected background and unfocused rows become transparent,
                // unless focusSuppressed is set, in which case the background keeps its current
                // color.
                view.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!focusSuppressed) {
                        if (hasFocus) {
                            v.setBackgroundColor(getResources().getColor(R.color.slider_menu_selected_color));
                        } else {
                            v.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    }
                });
            }
        }
    }


}
