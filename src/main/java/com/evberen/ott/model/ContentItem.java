/*
 * Plain mutable holder for an item's title, subtitle, image URL and link.
 */
package com.evberen.ott.model;

public class ContentItem {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String link;
}
