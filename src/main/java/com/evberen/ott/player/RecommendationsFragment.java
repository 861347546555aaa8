/*
 * Shows one row of recommended cards over the player. onAttach reads the section, the current item
 * code and the lower label text from the arguments. onCreateView reuses or adds a child
 * RowsSupportFragment, finds the card matching the item code and builds the adapter, which
 * onActivityCreated then fills with a single row of the section's cards. onStart sizes that row by
 * the first card's poster type, and onResume puts focus on it. Choosing a card hides the
 * recommendations and navigates to it unless it is the channel already playing; focusing the lower
 * label also hides them.
 */
package com.evberen.ott.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.banner.adapter.PageFactoryProvider;
import com.evberen.ott.presenter.RowSelectPresenter;
import com.evberen.ott.ui.widget.header.HeaderItemRow;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import java.util.List;

public class RecommendationsFragment extends Fragment {

    public final Handler handler = new Handler();
    public RowsSupportFragment rowFragment;
    public ArrayObjectAdapter adapter;
    public FragmentActivity activity;
    /**
     * Index of the card whose target path matches itemCode; it stays 0 when no card matches.
     */
    public int focusIndex;
    public String itemCode;
    public AppPreferences appPreferences;
    public AppCompatTextView downText;
    public String downTextValue;
    public Section.SectionData sectionData;
    public OnItemViewClickedListener cardClickListener = this::onCardSelected;
    /**
     * Focus landing on the lower label calls hideRecommendationAndResume on the host, which must
     * be a PlayerActivity.
     */
    public View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            ((PlayerActivity) activity).hideRecommendationAndResume();
        }
    };

    /**
     * Focuses the row grid and selects focusIndex only when it is within the adapter's size;
     * onDestroyView removes any pending post of this runnable from handler so it cannot run after
     * the view is gone.
     */
    public final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (rowFragment != null && rowFragment.getVerticalGridView() != null) {
                rowFragment.getVerticalGridView().requestFocus();
                if (focusIndex > -1 && focusIndex < adapter.size()) {
                    rowFragment.setSelectedPosition(focusIndex, true);
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter exists here because onCreateView creates it and runs before
        // onActivityCreated; a section with no cards adds no row.
        List<Card> cards = sectionData.getCards();
        if (cards.size() > 0) {
            HeaderItemWithControls categoryItem = new HeaderItemWithControls(0, "", AppConstants.cardDefaultFocusKey, cards.get(0).getCardType(), null,
                    "", "", sectionData.getMyRecoTrackingId());

            HeaderItemRow headerItemRow = new HeaderItemRow("section", categoryItem, cards);
            ListRow row = new ListRow(0, new HeaderItem(headerItemRow.header.name),
                    new PageFactoryProvider(activity).createPageFactory(headerItemRow).createPage(false, categoryItem.code));
            adapter.add(adapter.size(), row);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        appPreferences = AppPreferences.getInstance(activity);

        // Arguments are required, since onCreateView reads sectionData's cards without a null
        // check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sectionData = bundle.getParcelable("genericitem");
            itemCode = bundle.getString("item_code");
            // A present down_text key is used even when its value is null; only a missing key
            // falls back to the hide_channels string.
            downTextValue = bundle.containsKey("down_text") ? bundle.getString("down_text") : getString(R.string.hide_channels);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recomm, container, false);

        downText = (AppCompatTextView) view.findViewById(R.id.down_text);
        // A null or empty value keeps the text the layout already has.
        if (downTextValue != null && !downTextValue.equalsIgnoreCase("")) {

            downText.setText(downTextValue);
        }
        // After re-creation the child manager already holds the restored RowsSupportFragment, so
        // it is reused rather than adding a second one; the listener, expand flag and adapter are
        // applied again in both cases.
        if (getChildFragmentManager().findFragmentById(R.id.recom_row_frame) == null) {
            rowFragment = new RowsSupportFragment();
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            ft.replace(R.id.recom_row_frame, rowFragment, null);
            // commit runs the transaction later on the main thread, so the setters below reach the
            // child fragment before it is attached.
            ft.commit();
        } else {
            rowFragment = (RowsSupportFragment) getChildFragmentManager().findFragmentById(R.id.recom_row_frame);
        }

        rowFragment.setOnItemViewClickedListener(cardClickListener);
        rowFragment.setExpand(true);
        int itemCodeIndex = 0;
        // Example: card paths "a", "b", "c" with itemCode "B" give index 1; a null itemCode never
        // matches, because equalsIgnoreCase(null) returns false, leaving index 0.
        for (int i = 0; i < sectionData.getCards().size(); i++) {
            if (sectionData.getCards().get(i).getTarget().getPath().equalsIgnoreCase(itemCode)) {
                itemCodeIndex = i;
                focusIndex = itemCodeIndex;
                break;
            }
        }
        RowSelectPresenter rowSelectPresenter = new RowSelectPresenter(4, itemCodeIndex);
        rowSelectPresenter.setShadowEnabled(false);
        adapter = new ArrayObjectAdapter(rowSelectPresenter);
        rowFragment.setAdapter(adapter);
        downText.setOnFocusChangeListener(focusChangeListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(focusRunnable);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers the focus request until the messages already queued on the main thread
        // have run, and it is skipped while the grid view does not exist yet.
        new Handler().post(() -> {
            if (rowFragment != null) {
                if (rowFragment.getVerticalGridView() != null) {
                    rowFragment.getVerticalGridView().requestFocus();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        int height = 0;
        // With no section or no cards, the else branch hides the browse text on the player
        // fragment, which needs a PlayerActivity host whose playerFragment is an
        // ExoPlayerFragment.
        if (sectionData != null && sectionData.getCards().size() > 0) {
            Context context = activity;
            // Row height follows the poster type of the first card.
            int viewType = PosterType.fromValue(sectionData.getCards().get(0).getCardType()).ordinal();
            // Ordinal 2 uses row_height_landscape plus its extra; ordinals 3 and 18 use the
            // portrait height, 4 and 5 the square, 15 the circle and 16 the roller, each plus
            // action_row_margin_bottom; any other ordinal gives 0. For example ordinal 4 yields
            // row_height_square + action_row_margin_bottom pixels.
            switch (viewType) {
                case 2:
                    height = context.getResources().getDimensionPixelOffset(R.dimen.row_height_landscape) +
                            context.getResources().getDimensionPixelOffset(R.dimen.row_height_landscape_extra);
                    break;
                case 3:
                case 18:
                    height = context.getResources().getDimensionPixelOffset(R.dimen.row_height_portrait) +
                            context.getResources().getDimensionPixelOffset(R.dimen.action_row_margin_bottom);
                    break;
                case 4:
                case 5:
                    height = context.getResources().getDimensionPixelOffset(R.dimen.row_height_square) +
                            context.getResources().getDimensionPixelOffset(R.dimen.action_row_margin_bottom);
                    break;
                case 15:
                    height = context.getResources().getDimensionPixelOffset(R.dimen.row_height_circle) +
                            context.getResources().getDimensionPixelOffset(R.dimen.action_row_margin_bottom);
                    break;
                case 16:
                    height = context.getResources().getDimensionPixelOffset(R.dimen.row_height_roller) +
                            context.getResources().getDimensionPixelOffset(R.dimen.action_row_margin_bottom);
                    break;
                default:
                    height = 0;
                    break;
            }

            // The grid keeps full width and takes exactly the computed height.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            rowFragment.getVerticalGridView().setLayoutParams(params);
        } else {
            ((ExoPlayerFragment) ((PlayerActivity) activity).playerFragment).setBrowseTextVisible(false);
        }
    }

    public void onCardSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Card) {
            Card card = (Card) item;

            // The same-channel check runs only for Card items while PlayerHelper.contentTypeCode
            // is 1: if pref_key_current_channel equals the card's path ignoring case, say "news"
            // and "NEWS", a toast is shown and nothing else happens.
            if (PlayerHelper.contentTypeCode == 1 && appPreferences.preferences
                    .getString("pref_key_current_channel", "").equalsIgnoreCase(card.getTarget().getPath())) {
                Toast.makeText(activity, getString(R.string.same_channel), Toast.LENGTH_LONG).show();
                return;
            }
        }
        ((PlayerActivity) activity).hideRecommendationAndResume();
        // Any other selection hides the recommendations, adds the item's properties to Analytics
        // with the current player title, then hands the item to NavigationUtils with the source
        // label Player>Recommendations.
        Analytics.getInstance()
                .addCardProperties(item, PlayerHelper.buildPlayerTitle());
        NavigationUtils.handleCardClick(activity, item, "Player>Recommendations", null);
    }
}
