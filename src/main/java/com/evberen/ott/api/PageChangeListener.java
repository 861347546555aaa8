/*
 * Marker interface that adds nothing to ViewPager.OnPageChangeListener.
 */
package com.evberen.ott.api;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
