/*
 * Shows the player menu as a horizontal, focusable row of buttons. onActivityCreated fetches the
 * menu list from the SDK application manager; it needs activity from onAttach and rootView from
 * onCreateView to be set already. MenuAdapter turns each Menu into a button with its description
 * as text, its code as tag and an icon chosen by code, and MenuItemListener handles clicks on the
 * row. onStart asks for focus on the row after a short delay.
 */
package com.evberen.ott.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.model.Menu;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {

    /**
     * Replaced by the SDK list in onActivityCreated; the adapter indexes straight into it, so its
     * size is the item count.
     */
    public List<Menu> menuItems = new ArrayList<>();
    public IRecyclerView menuView;

    public View rootView;
    public FragmentActivity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuItems = ApiUtils.getSdk(activity).getApplicationManager().getMenuList();

        menuView = (IRecyclerView) rootView.findViewById(R.id.menuView);
        LinearLayoutManager layoutManagr = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        menuView.setLayoutManager(layoutManagr);
        menuView.setHasFixedSize(true);
        menuView.setScaleType(0);
        menuView.setScrollStrategy(11);
        menuView.setOnItemListener(new MenuItemListener(this));
        MenuAdapter mAdapter = new MenuAdapter();
        menuView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        int delay = 200;
        // menuView is assigned in onActivityCreated, which runs before onStart, so the request
        // made 200 ms later finds a bound view; Handler() uses the main thread's looper because
        // onStart runs there.
        new Handler().postDelayed(() -> menuView.requestFocus(), delay);
    }

    public class MenuAdapter extends RecyclerView.Adapter {
        public final int guideIconRes;
        public final int vodIconRes;
        public final int searchIconRes;
        public final int settingsIconRes;
        /**
         * A single MenuKeyListener instance is shared by every button this adapter binds.
         */
        public View.OnKeyListener keyListener;

        private MenuAdapter() {
            this.guideIconRes = R.drawable.menu_icon_guide;
            this.vodIconRes = R.drawable.menu_icon_vod;
            this.searchIconRes = R.drawable.menu_icon_search;
            this.settingsIconRes = R.drawable.menu_icon_setting;
            this.keyListener = new MenuKeyListener(this);
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_menu, parent, false);
            return new MenuItemViewHolder(view);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
            Menu data = menuItems.get(position);
            holder.button.setText(data.getDescription());
            holder.button.setTag(data.getCode());

            // The icon is picked in two steps: code to a slot index, then slot to a start-side
            // drawable. For example "settings" gives slot 3 and the settings icon, while an
            // unknown code keeps -1, matches no case and leaves the button's drawables untouched.
            String code = data.getCode();

            int iconRes = -1;
            // The code must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (code) {
                case "search":
                    iconRes = 2;
                    break;
                case "guide":
                    iconRes = 0;
                    break;
                case "on_demand":
                    iconRes = 1;
                    break;
                case "settings":
                    iconRes = 3;
                    break;
                default:
                    break;
            }

            switch (iconRes) {
                case 0:
                    holder.button.setCompoundDrawablesWithIntrinsicBounds(guideIconRes, 0, 0, 0);
                    break;
                case 1:
                    holder.button.setCompoundDrawablesWithIntrinsicBounds(vodIconRes, 0, 0, 0);
                    break;
                case 2:
                    holder.button.setCompoundDrawablesWithIntrinsicBounds(searchIconRes, 0, 0, 0);
                    break;
                case 3:
                    holder.button.setCompoundDrawablesWithIntrinsicBounds(settingsIconRes, 0, 0, 0);
            }

            holder.button.setOnKeyListener(this.keyListener);

        }

        public int getItemCount() {
            return menuItems.size();
        }

        public class MenuItemViewHolder extends RecyclerView.ViewHolder {
            public AppCompatButton button;

            public MenuItemViewHolder(View itemView) {
                super(itemView);
                // The item_menu layout's root must be an AppCompatButton for this cast to succeed.
                this.button = (AppCompatButton)itemView;
            }
        }
    }
}
