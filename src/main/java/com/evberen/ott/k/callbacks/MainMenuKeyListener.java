/*
 * Handles navigation keys and selection for the main side menu. onKeyNavigate reacts to a right
 * press by dropping the menu highlight, and reports whether a down press comes from the last
 * entry. onMenuItemSelected records the selection and an analytics page source. If the same entry
 * is picked again on its target path, it only refreshes. Otherwise it clears the back stack and
 * most fragments, then routes to the entry.
 */
package com.evberen.ott.k.callbacks;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.slider.SliderFragment;
import com.evberen.ott.callbacks.CarouselHost;
import com.evberen.scope.tvapp.R;

public class MainMenuKeyListener implements CarouselHost {
    public final MainActivity activity;

    public MainMenuKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only for a down key when menuSize equals the last index of menuList; with 5
     * entries that is 4. Right and every other key return false.
     */
    public boolean onKeyNavigate(View v, int keyCode, KeyEvent event, int menuSize) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Right leaves the menu: it drops the highlight and refreshes the browse fragment with
            // false, unlike the true used on reselection below.
            activity.sliderFragment.setMenuHighlighted(false, true);
            activity.refreshBrowseFragment(false);
            return false;
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        Logger2.debug(activity.tag, menuSize + "  " + (activity.menuList.size() - 1));
        return menuSize == activity.menuList.size() - 1;
    }

    public void onMenuItemSelected(int index) {
        // When coming back from a details page, the stored selection is reset to 0 first, so
        // previousMenuIndex below becomes 0.
        if (activity.fromDetailsPage) {
            activity.fromDetailsPage = false;
            activity.selectedMenuIndex = 0;
        }
        // Index 0 keeps the earlier pageSource. Other entries build it from the display text:
        // "Kids-Zone" gives "Kids_Zone_Menu" and "Top Picks" gives "Top_Picks_Menu". Text with a
        // hyphen keeps its spaces, so "A-B C" gives "A_B C_Menu".
        if (index != 0) {
            if (activity.menuList.get(index).getDisplayText().contains("-")) {
                activity.pageSource = activity.menuList.get(index).getDisplayText().replace("-", "_") + "_" + "Menu";
            } else {
                activity.pageSource = activity.menuList.get(index).getDisplayText().replace(" ", "_") + "_" + "Menu";
            }
        }
        activity.previousMenuIndex = activity.selectedMenuIndex;
        activity.selectedMenuIndex = index;
        // The slider is disabled and the partner icon reloaded before any branching, so this also
        // happens on the in-place refresh path.
        activity.setSliderEnabled(false);
        SliderFragment sliderFragment = activity.sliderFragment;
        if (sliderFragment != null) {
            sliderFragment.loadPartnerIcon();
        }
        // Picking the entry already shown, while on its target path, only refreshes the browse
        // fragment and returns. It skips fragment removal, the currentPath update and navigation.
        if (activity.previousMenuIndex == activity.selectedMenuIndex && activity.isOnTargetPath()) {
            activity.refreshBrowseFragment(true);
            return;
        }
        // Language and filter entries skip this cleanup, so the current fragments and back stack
        // stay beneath them.
        if (!activity.menuList.get(index).getCode().equalsIgnoreCase("language") && !activity.menuList.get(index).getCode().equalsIgnoreCase("filter")) {
            // Clear the back stack and remove every fragment except the slider and home menu ones
            FragmentActivity fragAct = activity;
            // The count is read once. Each popBackStack call queues one asynchronous pop, so
            // backStackCount pops are scheduled.
            int backStackCount = fragAct.getSupportFragmentManager().getBackStackEntryCount();
            if (backStackCount > 0) {
                for (int i = 0; i < backStackCount; i++) {
                    fragAct.getSupportFragmentManager().popBackStack();
                }
            }
            // The list is read again on every pass. Each commit is scheduled rather than run at
            // once, so removals do not shrink the list during this loop.
            if (fragAct.getSupportFragmentManager().getFragments() != null && fragAct.getSupportFragmentManager().getFragments().size() > 0) {
                for (int i = 0; i < fragAct.getSupportFragmentManager().getFragments().size(); i++) {
                    Fragment fragment = fragAct.getSupportFragmentManager().getFragments().get(i);
                    // Keeps the slider, the fragment tagged homeMenuFragment and SupportRequestManagerFragment
                    // instances; untagged fragments are removed.
                    if (fragment != null && !(fragment instanceof SliderFragment)) {
                        if (fragment.getTag() == null || (!fragment.getTag().equalsIgnoreCase("homeMenuFragment") && !(fragment instanceof com.bumptech.glide.manager.SupportRequestManagerFragment))) {
                            FragmentManager fragmentManager = fragAct.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(fragment);
                            transaction.commit();
                        }
                    }
                }
            }
        }
        // A null CleverTap content type becomes an empty string. The same value is passed as both
        // content-type arguments below.
        String contentType = activity.menuList.get(index).getClevertapContentType() != null ? activity.menuList.get(index).getClevertapContentType() : "";
        // Set for every entry that gets past the reselection check, including language and filter,
        // before routing.
        activity.currentPath = activity.menuList.get(index).getTargetPath();
        activity.sliderFragment.setMenuHighlighted(false, true);
        // Home rebuilds menus and fragments; the watchlist entry, matched by code, opens as a
        // list; an external entry opens its app; others use their own target type.
        if (activity.selectedMenuIndex == activity.homeMenuIndex) {
            // Matched by index rather than by code, so the home entry takes this branch even if
            // its code equals the watchlist title.
            activity.setupMenuAndFragments(null);
        } else if (activity.menuList.get(index).getCode().equalsIgnoreCase(activity.getString(R.string.watchlist_title))) {
            // Forces the "list" target type and the watchlist screen type, whatever the entry's
            // own target type is.
            NavigationUtils.performNavigation(activity, "list", activity.menuList.get(index), ScreenType.WATCHLIST, contentType, contentType, activity.pageSource, "");
        } else if ("external".equalsIgnoreCase(activity.menuList.get(index).getMenuType())) {
            // An external entry has no page: it opens its partner's app, as a menu card does.
            NavigationUtils.handleItemClick(activity, activity.menuList.get(index), ScreenType.SECTION_SCREEN, activity.pageSource, "", null);
        } else {
            // Every remaining entry uses its own target type as a section screen, with an empty
            // final argument.
            NavigationUtils.performNavigation(activity, activity.menuList.get(index).getTargetType(), activity.menuList.get(index), ScreenType.SECTION_SCREEN, contentType, contentType, activity.pageSource, "");
        }
    }
}
