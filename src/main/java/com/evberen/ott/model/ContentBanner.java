/*
 * Plain mutable holder for a banner's title, subtitle, image URL and link.
 */
package com.evberen.ott.model;

public class ContentBanner {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String link;
}
