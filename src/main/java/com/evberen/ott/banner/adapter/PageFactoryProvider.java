/*
 * Chooses the row factory for a header row by the ordinal of its PosterType and hands it the row's
 * items and the context. An unmatched ordinal, or any exception while choosing, gives null.
 */
package com.evberen.ott.banner.adapter;

import android.content.Context;

import com.evberen.ott.analytics.PosterType;
import com.evberen.ott.ui.widget.header.HeaderItemRow;

public class PageFactoryProvider {
    public Context context;

    public PageFactoryProvider(Context context) {
        this.context = context;
    }

    public PageFactory createPageFactory(HeaderItemRow headerItemRow) {
        try {
            // The poster type's ordinal selects the factory for the row
            int ordinal = PosterType.fromValue(headerItemRow.header.cardType).ordinal();
            switch (ordinal){
                case 2:
                    return new ItemPageFactory(headerItemRow.items, context);
                case 3:
                    return new PackagePageFactory(headerItemRow.items, context);
                case 4:
                case 5:
                    return new CardPageFactory(headerItemRow.items, context);
                case 10:
                    return new ChannelPageFactory(headerItemRow.items, context);
                case 15:
                    return new ShowPageFactory(headerItemRow.items, context);
                case 16:
                    return new TvGuidePageFactory(headerItemRow.items, context);
                case 17:
                    return new MenuPageFactory(headerItemRow.items, context);
                case 18:
                // Ordinals 18 and 22 share MenuOrCardPageFactory, which decides again from the
                // type of the first item.
                case 22:
                    return new MenuOrCardPageFactory(headerItemRow.items, context);
                case 19:
                    return new BannerPageFactory(headerItemRow.items, context);
                case 20:
                    return new BannerListPageFactory(headerItemRow.items, context);
                case 21:
                    return new SearchCardPageFactory(headerItemRow.items, context);
                default:
                    break;
            }
        }catch (Exception e){

        }
        // Factories take items unchecked, so a wrong element type shows up only when the row is
        // built or presented, outside this try.
        return null;

    }
}
