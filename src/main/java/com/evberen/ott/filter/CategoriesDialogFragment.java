/*
 * Shows a full-screen dialog of genre categories in a four-column grid, lets the user toggle them,
 * and saves the chosen codes as a comma-separated string under the key_genres preference.
 * onCreateView loads the saved codes into selectedCategories, which CategoryAdapter shares. When
 * nothing is saved, allSelected makes the adapter constructor select every item once. The left
 * button clears the selection. The right button saves it, passes the new string to the static
 * callback so it can reload, and dismisses the dialog. That callback must already hold a
 * NewEpgFragment, because the save path casts it.
 */
package com.evberen.ott.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.i.PurchaseMarker;
import com.evberen.ott.tvguide.epg.NewEpgFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Filter;
import com.evberen.scope.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoriesDialogFragment extends DialogFragment {
    public Activity activity = null;
    public RecyclerView recyclerView;
    public Button leftButton;
    public Button rightButton;
    public CategoryAdapter adapter;
    public static PurchaseMarker callback;
    public ScreenType screenType;
    public OttSDK ottSdk;
    /**
     * Item codes currently selected; both buttons and the adapter's constructor and bind step read
     * and change this list.
     */
    public final ArrayList<String> selectedCategories = new ArrayList<>();
    public  boolean allSelected = false;

    public CategoriesDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        ottSdk = ApiUtils.getSdk(activity);
        // With no arguments or no screen_type entry, the caught exception or the missing key
        // leaves screenType null, so the signup-only views stay as the layout sets them.
        try{
            if(getArguments().containsKey("screen_type")){
                screenType = ScreenType.fromValue(getArguments().getString("screen_type"));
            }
        }catch (Exception e){

        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog gets only an empty placeholder layout on a yellow full-window background;
        // DialogFragment later sets the view from onCreateView as its content.
        RelativeLayout layout = new RelativeLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.YELLOW));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        TextView fragment_heading = view.findViewById(R.id.fragment_heading);
        recyclerView = view.findViewById(R.id.languageRecyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);

        leftButton = view.findViewById(R.id.action_left);
        rightButton = view.findViewById(R.id.action_right);
        ImageView yupp_logo = view.findViewById(R.id.yupp_logo);
        // Only on the signup screen are the left button and the logo made visible and the heading
        // restyled.
        if(screenType != null && screenType.equals(ScreenType.SIGNUP)) {
            leftButton.setVisibility(View.VISIBLE);
            yupp_logo.setVisibility(View.VISIBLE);
            fragment_heading.setTextAppearance(activity, R.style.style_page_heading);
        }
        // Fetches the SDK again if onAttach did not get one.
        if(ottSdk == null)  ottSdk = ApiUtils.getSdk(activity);
        selectedCategories.clear();
        // Saved codes are split on commas, skipping empty pieces and any "all" token in any letter
        // case: "all,5,,9" yields [5, 9].
        if(AppPreferences.getInstance(activity).preferences.getString("key_genres", "") != null) {
            String  strLanguageIds = AppPreferences.getInstance(activity).preferences.getString("key_genres", "");
            if (strLanguageIds != null && !strLanguageIds.isEmpty()) {
                String[] languageId = strLanguageIds.split(",");
                for (String id : languageId) {
                    if(!id.isEmpty() && !id.equalsIgnoreCase("all")){
                        selectedCategories.add(id);
                    }
                }
            }
        }
        // Nothing saved yet: every category starts out selected
        if (selectedCategories.size() != 0) {
            allSelected = false;
        }else {
            // While this is true, CategoryAdapter adds every item's code to selectedCategories
            // once, then clears it.
            allSelected = true;
        }
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        List<Filter.FilterItem> list = new ArrayList<>();
        list.clear();
        // The arguments must carry a Filter under filtersListKey. A null item list shows an error
        // toast; an empty one leaves the grid without an adapter.
        Filter allCategoryFilters = getArguments().getParcelable(AppConstants.filtersListKey);
        list = allCategoryFilters.getFilterItems();
        if (list != null) {
            if (list.size() > 0) {
                adapter = new CategoryAdapter(list);
                recyclerView.setAdapter(adapter);
                // Once the adapter is set, focus moves to the grid 300 ms later through
                // FocusRequestRunnable.
                new Handler().postDelayed(new FocusRequestRunnable(this), 300);
            }
        }else{
            Toast.makeText(activity,"Something went wrong!",Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        selectedCategories.clear();
        super.onDestroy();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the two action buttons are handled; other view ids fall through.
            switch (v.getId()) {
                case R.id.action_left:
                    // Deselects everything; because allSelected is also false, rebinding draws
                    // every icon as unselected.
                    selectedCategories.clear();
                    allSelected = false;
                    Logger2.log("selectedCategories", "++++++" + selectedCategories.size());
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.action_right:
                    Logger2.log("save ", "#onClickListener - " + selectedCategories.toString());
                    // Only a non-empty selection is saved. Otherwise a failure popup asks the user
                    // to pick a category, and the dialog stays open.
                    if (selectedCategories.size()>0) {
                        // Codes are joined, each followed by a comma, and then the last character
                        // is cut: ["12", "7"] becomes "12,7," and then "12,7".
                        String ids = "";
                        for (String id : selectedCategories) {
                            ids = ids + id + ",";
                        }
                        ids = ids.substring(0, ids.length() - 1);
                        // commit() writes synchronously before the saved string is read back and
                        // passed to resetPagingAndReload.
                        AppPreferences.getInstance(activity).editor.putString("key_genres", ids).commit();
                        ((NewEpgFragment) callback).resetPagingAndReload( AppPreferences.getInstance(activity).preferences.getString("key_genres", ""));
                        dismiss();
                    }else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("dialog_key_message",activity.getString(R.string.error_please_select_any_category));
                        NavigationUtils.showDialog((FragmentActivity) activity, DialogType.DIALOG_FAILURE_POPUP, map, null,  null);
                    }
                    break;
            }
        }
    };
    /**
     * Binds each Filter item to a card showing its title, with the selected or normal icon
     * depending on whether its code is in the fragment's selectedCategories.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Filter.FilterItem> items;
        public final CategoriesDialogFragment fragment = CategoriesDialogFragment.this;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public AppCompatImageView selectionIcon;
            public final CategoryAdapter adapter = CategoryAdapter.this;
            public CategoryViewHolder(final View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.language_title);
                selectionIcon = itemView.findViewById(R.id.icon_selection);
                // Clicks on a card go to ToggleTagClickListener with this holder and its adapter;
                // at bind time the title view's tag is set to the item code.
                itemView.setOnClickListener(new ToggleTagClickListener(this, CategoryAdapter.this));
            }
        }

        public final int normalIconRes;
        public final int selectedIconRes;

        public CategoryAdapter(List<Filter.FilterItem> items) {
            this.items = items;
            normalIconRes = R.drawable.ic_item_selected_normal;
            selectedIconRes = R.drawable.ic_item_selected_active;
            if (allSelected) {
                for (Filter.FilterItem item : items) {
                    selectedCategories.add(item.getCode());
                }
                allSelected = false;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language, parent, false);
            // Cards are made focusable, in touch mode too, so focus can move across the grid.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            return new CategoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            final Filter.FilterItem item = items.get(position);

            viewHolder.titleView.setText(item.getTitle());
            viewHolder.titleView.setTag(item.getCode());
            Logger2.log("onBindViewHolder "+allSelected,"onBindViewHolder :"+selectedCategories.size());

            if (selectedCategories.contains(item.getCode())){
                viewHolder.selectionIcon.setBackgroundResource(selectedIconRes);
            } else
                viewHolder.selectionIcon.setBackgroundResource(normalIconRes);
            // All-selected overrides the check above and adds the code; the constructor has
            // already cleared it, so only a later reset to true reaches this.
            if (allSelected) {
                viewHolder.selectionIcon.setBackgroundResource(selectedIconRes);
                selectedCategories.add(item.getCode());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
