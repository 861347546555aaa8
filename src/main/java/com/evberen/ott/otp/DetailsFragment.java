/*
 * Shows a content page as a row of tabs above a grid of items. When the activity is created it
 * binds the empty views, lays the tab row out horizontally and, after a short delay, requests the
 * page for targetPath; PageContentCallback then builds TabsAdapter from the response. Binding the
 * selected tab creates a grid fragment for that tab's view-all path and swaps it into the details
 * frame. Clicking a tab moves selectedTab and rebinds the old and new rows. The arguments read in
 * onAttach feed the grid's origin label, event name and section data.
 */
package com.evberen.ott.otp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Tabs;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.List;

public class DetailsFragment extends BaseContentFragment {
    public final String TAG = DetailsFragment.class.getSimpleName();
    public FragmentActivity activity;
    public Bundle arguments;

    public View detailsView;
    public FragmentManager fragmentManager;
    public RecyclerView tabsRecyclerView;
    public TabsAdapter tabsAdapter;
    /**
     * Adapter position whose grid is shown. It starts at 0, so the first tab's grid is created on
     * the first bind.
     */
    public int selectedTab = 0;
    public String targetPath = "";

    /**
     * Grid for the selected tab. loadData casts it to GridFragment, so it must be one, and
     * non-null, whenever loadData runs with no error showing.
     */
    public Fragment contentFragment = null;
    public String comingFrom = null;
    public String eventName = "";
    public String channelName = "";
    public HashMap<String,String> sectionData = new HashMap<>();

    public DetailsFragment() {
    }


    @Override
    public void loadData() {
        // While an error view is up, loading is replaced by moving focus to it; otherwise the
        // request is forwarded to the current grid.
        if(isErrorVisible()){
            requestErrorFocus();
        }else{
            ((GridFragment) contentFragment).loadData();
        }
    }
    /**
     * INVISIBLE is used rather than GONE, so the hidden view keeps its space in the layout.
     */
    public void setViewVisibility(boolean isVisible){
        if(detailsView!=null){
            if(isVisible){
                detailsView.setVisibility(View.VISIBLE);
            }else{
                detailsView.setVisibility(View.INVISIBLE);
            }

        }
    }
    /**
     * Pairs a tab from the page response with the path its grid loads from.
     */
    public class TabInfo {
        public Tabs tabs;
        public String viewAllPath;
        public TabInfo(Tabs tabs, String viewAll) {
            this.tabs = tabs;
            this.viewAllPath = viewAll;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = activity.getSupportFragmentManager();
        bindEmptyViews(detailsView);

        tabsRecyclerView = detailsView.findViewById(R.id.tabs);
        tabsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The no-argument Handler posts to the current thread's looper, so the request runs 100 ms
        // after this callback returns.
        new Handler().postDelayed(this::requestPageContent, 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        arguments = getArguments();
        // Arguments are required here, since containsKey is called on them with no null check.
        if (arguments.containsKey("target_path")) {
            targetPath = arguments.getString("target_path");
        }
        if (arguments.containsKey("coming_from")) {
            comingFrom = arguments.getString("coming_from");
        }
        // Event and channel names are taken only when non-blank after trimming; otherwise they
        // keep their empty-string defaults.
        if (getArguments() != null && getArguments().getString("EVENT_NAME") != null && getArguments().getString("EVENT_NAME").trim().length() > 0) {
            eventName = getArguments().getString("EVENT_NAME");
        }
        if (getArguments() != null && getArguments().getString("Channel_Name") != null && getArguments().getString("Channel_Name").trim().length() > 0) {
            channelName = getArguments().getString("Channel_Name");
        }
        if (arguments.containsKey("sectionData")) {
            // sectionData takes whatever was stored under the key, which may be null; the checks
            // below allow for that.
            sectionData = (HashMap<String, String>) arguments.getSerializable("sectionData");
        }
        if(sectionData!=null && sectionData.containsKey("sectionOriginPos"))
        sectionData.put("sectionOriginPos",sectionData.get("sectionOriginPos"));
        if(sectionData!=null && sectionData.containsKey("sectionContentOriginPos"))
            sectionData.put("sectionContentOriginPos",sectionData.get("sectionContentOriginPos"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailsView = inflater.inflate(R.layout.fragment_details, container, false);
        tabsRecyclerView = detailsView.findViewById(R.id.tabs);
        return detailsView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "#onResume#Outside");
        // Work is done only when this fragment is top of the back stack. The cast assumes the host
        // activity is a MainActivity.
        if (activity != null && ((MainActivity) activity).isTopOfBackStack(this)) {

            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (fragment == null)
                fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            // The view is shown again only when the main browse frame holds a DetailsFragment.
            if (fragment instanceof DetailsFragment) {
                setViewVisibility(true);
            }
            if (contentFragment != null) {
                contentFragment.onResume();
            }
        }
    }

    /**
     * Static form of requestPageContent, used by the retry action in PageContentCallback. Both
     * show progress, log a breadcrumb and request the page with the activity's current content
     * filter.
     */
    public static void requestPageContentFor(DetailsFragment detailsFragment) {
        detailsFragment.setProgressVisible(true);
        FirebaseCrashlytics.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent");
        ApiUtils.getPageContent(detailsFragment.activity, detailsFragment.targetPath, NavigationUtils.getSelectedContentFilter(detailsFragment.activity), new PageContentCallback(detailsFragment));
    }

    public final void requestPageContent() {
        setProgressVisible(true);
        FirebaseCrashlytics.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent");
        ApiUtils.getPageContent(activity, targetPath, NavigationUtils.getSelectedContentFilter(activity), new PageContentCallback(this));
    }

    public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabViewHolder> {
        public final DetailsFragment detailsFragment = DetailsFragment.this;

        public List<TabInfo> tabInfos;

        public TabsAdapter(List<TabInfo> tabInfos) {
            this.tabInfos = tabInfos;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_detail_tab, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return tabInfos.size();
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            TabInfo tabInfo = tabInfos.get(position);
            holder.tabTextView.setText(tabInfo.tabs.getTitle());
            holder.tabTextView.setTag(tabInfo.viewAllPath);
            holder.tabTextView.setSelected(selectedTab == position);

            // A new grid is created only when the selected position is bound, but every bind with
            // an existing grid commits a replace of the details frame. The origin label joins
            // comingFrom and channelName with '>', so home and News give home>News.
            if (position == selectedTab) {
                contentFragment = NavigationUtils.createGridFragment(activity, tabInfo.viewAllPath, comingFrom+">"+channelName, eventName, tabInfo.tabs.getTitle(),sectionData);
            }
            // The transaction is skipped when the activity is gone or finishing, or when no grid
            // exists yet.
            if (activity != null && !activity.isFinishing() && contentFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.details_fragment_frame, contentFragment, null);
                transaction.commit();
            }
        }

        public final class TabViewHolder extends RecyclerView.ViewHolder {
            public final TabsAdapter tabsAdapter = TabsAdapter.this;
            public final AppCompatTextView tabTextView;

            private TabViewHolder(View itemView) {
                super(itemView);
                tabTextView = (AppCompatTextView) itemView;
                // A click rebinds the previous tab to clear its selected state, then records the
                // new position and rebinds it, which creates and shows that tab's grid.
                tabTextView.setOnClickListener(v -> {
                    notifyItemChanged(selectedTab);
                    selectedTab = getAdapterPosition();
                    notifyItemChanged(selectedTab);
                });
                tabTextView.setOnKeyListener(new DownKeyListener(this, TabsAdapter.this));
            }
        }
    }

    /**
     * The tabs row shows only when the page had tabs, which is when PageContentCallback set an
     * adapter with at least one tab.
     */
    public boolean isTabsVisible() {
        return tabsAdapter != null && tabsAdapter.getItemCount() > 0
                && tabsRecyclerView != null && tabsRecyclerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Focus goes to the selected tab, or to the row when that tab is not laid out.
     */
    public void focusTabs() {
        RecyclerView.ViewHolder viewHolder = tabsRecyclerView.findViewHolderForAdapterPosition(selectedTab);
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
        } else {
            tabsRecyclerView.requestFocus();
        }
    }

    /**
     * Sets focusability on the row and on each tab holder that is currently laid out; holders not
     * laid out are left unchanged. Any exception is swallowed, so a missing row leaves focus as it
     * was.
     */
    public void setTabsFocusable(boolean b) {
        try {
            if (tabsAdapter != null) {
                int itemCount = tabsAdapter.getItemCount();
                tabsRecyclerView.setFocusable(b);
                for (int i = 0; i < itemCount; i++) {
                    RecyclerView.ViewHolder viewHolder = tabsRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        viewHolder.itemView.setFocusable(b);
                    }
                }
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

}
