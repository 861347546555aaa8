/*
 * Feeds a ViewPager with one banner page per deeplink. instantiateItem inflates the banner layout,
 * fills in its texts, wires BannerKeyListener and BannerClickListener to the watch button, and
 * loads the banner and partner images with Glide. destroyItem removes the page view again. The
 * clicked flag is shared state that the click listener sets and ClickResetTask clears, and no
 * paging state is saved or restored.
 */
package com.evberen.ott.banner.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ottsdk.model.BannerDeeplink;
import com.evberen.scope.tvapp.R;

import java.util.List;

public class  BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Overwritten by each instantiateItem call, so it holds the most recently built page's image view.
     */
    public ImageView imageView;
    /**
     * Used here as a Context and cast to Activity, and the click callback also casts it to
     * FragmentActivity, so it must be an activity of that kind.
     */
    public Context context;
    public List<BannerDeeplink> deeplinks;
    /**
     * Debounce flag shared by all pages: it is true from a click until the reset task runs one
     * second later.
     */
    public boolean clicked = false;
    public LayoutInflater inflater;

    public BannerPagerAdapter(Context context, List<BannerDeeplink> deeplinks){
        this.context=context;
        this.deeplinks = deeplinks;
       inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The page count equals the deeplink count, so positions run from 0 to size - 1, the range
        // BannerKeyListener checks.
        return deeplinks.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only the view object that instantiateItem returned for a page.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view_banner=  inflater.inflate(R.layout.banner_image,container,false);
      this.imageView = (ImageView) view_banner.findViewById(R.id.image_display);
      ImageView partnerLogo= (ImageView) view_banner.findViewById(R.id.partner_logo);
        Button watchbutton=(Button) view_banner.findViewById(R.id.watchnowbtn);
        TextView tittletext=(TextView) view_banner.findViewById(R.id.bannertittle_txt);
        TextView subtittlxt=(TextView) view_banner.findViewById(R.id.banner_sub_tittle_txt);
        TextView description=(TextView) view_banner.findViewById(R.id.decription_txt);

        // Each deeplink must provide metadata, since its description is read without a null check.
        tittletext.setText(this.deeplinks.get(position).getTitle());
        subtittlxt.setText(this.deeplinks.get(position).getSubtitle());
        description.setText(this.deeplinks.get(position).getMetadata().getDescription());
        watchbutton.setText(this.deeplinks.get(position).getButtonText());
        // Both listeners get this adapter and the page position, which they use to reach the
        // shared deeplinks list and the clicked flag.
        watchbutton.setOnKeyListener( new BannerKeyListener(this,position));

        watchbutton.setOnClickListener(new BannerClickListener(this, position));

        // The SDK media manager turns the banner image URL into an absolute path before Glide
        // loads it into this page's image view.
        com.bumptech.glide.Glide.with(context)
               .load(ApiUtils.getSdk((Activity)context).getMediaManager().getImageAbsolutePath(this.deeplinks.get(position).getImageUrl()))
                .into(imageView);

        if(deeplinks!=null)
        {
            if(deeplinks.get(position)!=null)
            {
                if(deeplinks.get(position).getNetworkId()!=null)
                {
                    int networkId = deeplinks.get(position).getNetworkId();
                    // The partner logo falls back to the bundled drawable through both the error and placeholder
                    // calls.
                    String bannerImgUrl = NavigationUtils.getNetworkBannerUrl((Activity) context , networkId);
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                            .load(bannerImgUrl)
                            .error(R.drawable.ic_evberen_partner_logo))
                            .placeholder(R.drawable.ic_evberen_partner_logo))
                            .into(partnerLogo);
                }
            }
        }

        // Inserted at index 0. The same view is returned so that isViewFromObject and destroyItem can find it.
        container.addView(view_banner,0);
        return view_banner;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
  Logger2.log("e","Autoscroll Destroy"+position);
        // object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View)object);
    }
}
