/*
 * Holds one bottom-template payload as Gson decodes it: an outer object with a templateCode
 * string, and a data object whose keys fill the fields of the inner TemplateInfo. Each
 * @SerializedName annotation ties one JSON key to one field, so decoding copies matching keys into
 * fields and encoding writes the fields back under the same keys. Every field is public, so
 * callers can reach it directly or through its getter or setter, and all of these paths touch the
 * same state. No method validates, converts, defaults or links fields, and a key missing from the
 * JSON leaves its field null.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outer wrapper with two fields. With no declared constructor, Java's default no-argument one
 * applies, so both fields start null until a setter or Gson fills them.
 */
public class BottomTemplateInfo {

    /**
     * Filled from the JSON key data. Gson decodes that object into a TemplateInfo, and a JSON null
     * or a missing key leaves this field null, so callers must check it before reading nested
     * values.
     */
    @SerializedName("data")
    public TemplateInfo data;

    /**
     * Decoded as text. Gson's String adapter also accepts JSON numbers and booleans and stores
     * their text form, so a code sent as 7 arrives as "7".
     */
    @SerializedName("templateCode")
    public String templateCode;

    /**
     * Returns the stored reference itself, so changes made through the returned object also show
     * up in this wrapper's data.
     */
    public TemplateInfo getData() {
        return data;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    /**
     * Replaces the reference outright. Passing null is accepted and detaches the nested template.
     */
    public void setData(TemplateInfo data) {
        this.data = data;
    }

    /**
     * Stores the value exactly as given, with no check for null or blank input.
     */
    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * Non-static inner class, so code outside BottomTemplateInfo can build one with new only
     * through an enclosing instance, as in wrapper.new TemplateInfo(). Many field names copy their
     * JSON key, but some are camelCase versions of it, such as descriptionProperty or
     * targetWatchnow. When tracing a key, search for the annotation value rather than the field
     * name. Renaming a field leaves the wire format unchanged as long as its annotation stays.
     */
    public class TemplateInfo {

         /**
          * No field in this class has an initializer, so each one stays null until decoding or a
          * setter supplies a value.
          */
         @SerializedName("backgroundImage_epg_player_popup")
         public String backgroundImage_epg_player_popup;

         @SerializedName("title_epg_player_popup")
         public String title_epg_player_popup;

         /**
          * The target_* values are plain strings like the rest. Nothing in this class parses or
          * resolves them, so their format is set entirely by whatever produces and reads the JSON.
          */
         @SerializedName("target_watch_latest_episode")
         public String target_watch_latest_episode;

         @SerializedName("target_watch")
         public String target_watch;

         @SerializedName("show_browse_episodes")
         public String show_browse_episodes;

         /**
          * This run of show_watchnow_* keys follows one pattern per provider. Some providers also
          * have a matching network-id key, declared nearby or lower down. Each key is stored
          * independently, and the class does not require a flag and its id to arrive together.
          */
         @SerializedName("show_watchnow_zee5")
         public String show_watchnow_zee5;

         @SerializedName("show_watchnow_voot")
         public String show_watchnow_voot;

         @SerializedName("show_watchnow_yuppflix")
         public String show_watchnow_yuppflix;

         @SerializedName("show_watchnow_sonyliv")
         public String show_watchnow_sonyliv;

         @SerializedName("show_watchnow_hotstar")
         public String show_watchnow_hotstar;

         /**
          * Network ids are kept as text even when the JSON sends a number: Gson's String adapter
          * reads the numeric token and stores its text, so 42 becomes "42". Numeric comparisons
          * therefore need a parse at the call site.
          */
         @SerializedName("watchnow_yuppflix_networkId")
         public String watchnow_yuppflix_networkId;

         @SerializedName("watchnow_voot_networkId")
         public String watchnow_voot_networkId;

         @SerializedName("show_signin")
         public String show_signin;

         /**
          * From here to valueName the Java names drop the underscores of their keys:
          * description_property feeds descriptionProperty, and value_name feeds valueName. The
          * getters and setters use the camelCase form.
          */
         @SerializedName("description_property")
         public String descriptionProperty;

         @SerializedName("name_property")
         public String nameProperty;

         @SerializedName("value_description")
         public String valueDescription;

         @SerializedName("value_name")
         public String valueName;

         @SerializedName("show_available_soon_label")
         public String show_available_soon_label;

         @SerializedName("show_watchnow_free")
         public String show_watchnow_free;

         @SerializedName("show_watchnow_mx")
         public String show_watchnow_mx;

         @SerializedName("show_watchnow_youtube")
         public String show_watchnow_youtube;

         @SerializedName("show_add_to_favourites")
         public String show_add_to_favourites;

         /**
          * These three title strings have matching show_* keys declared further down. Flag and
          * title are separate fields, and neither is derived from the other.
          */
         @SerializedName("averageRatingTitle")
         public String averageRatingTitle;

         @SerializedName("imdbVotesTitle")
         public String imdbVotesTitle;

         @SerializedName("imdbRatingTitle")
         public String imdbRatingTitle;

         /**
          * Reached through two accessor pairs, getNetworkId/setNetworkId and
          * getNetwork_id/setNetwork_id. Both pairs read and write this single field, so a value
          * set under either name is seen under the other.
          */
         @SerializedName("networkId")
         public String networkId;

         /**
          * Kept as a String rather than a boolean. A JSON true arrives as "true", so callers must
          * compare the text themselves and also expect null when the key is absent.
          */
         @SerializedName("isLive")
         public String isLive;

         @SerializedName("target_browse_episodes")
         public String target_browse_episodes;

         /**
          * This field and the next three use camelCase names, unlike neighbours such as
          * target_resume. That is why their accessors read getTargetWatchlive and getShowWatchnow,
          * while others read getTarget_resume.
          */
         @SerializedName("target_watchlive")
         public String targetWatchlive;

         @SerializedName("show_watchlive")
         public String showWatchlive;

         @SerializedName("target_watchnow")
         public String targetWatchnow;

         @SerializedName("show_watchnow")
         public String showWatchnow;

         /**
          * The keys from here to show_form_cancel each land in their own field. The class keeps no
          * rule about which of them may be set together.
          */
         @SerializedName("show_stream_not_available")
         public String show_stream_not_available;

         @SerializedName("show_subscribe")
         public String show_subscribe;

         @SerializedName("show_upgrade")
         public String show_upgrade;

         @SerializedName("show_description_upgrade")
         public String show_description_upgrade;

         @SerializedName("show_description_subscribe")
         public String show_description_subscribe;

         @SerializedName("show_form_cancel")
         public String show_form_cancel;

         /**
          * show_resume becomes the camelCase field showResume, but target_resume keeps its
          * underscore name. The accessor pair is getShowResume and getTarget_resume.
          */
         @SerializedName("show_resume")
         public String showResume;

         @SerializedName("target_resume")
         public String target_resume;

         /**
          * The expiry keys are kept separate: show_expires_today, show_expires_day, show_expires
          * and show_expiry each have a field. Nothing copies one into another, so a payload that
          * sends only show_expiry leaves showExpires null.
          */
         @SerializedName("show_expires_today")
         public String show_expires_today;

         @SerializedName("show_expires_day")
         public String show_expires_day;

         @SerializedName("show_expires")
         public String showExpires;

         @SerializedName("show_expiry")
         public String showExpiry;

         /**
          * The recording keys (delete, stop, record, record upgrade, available-soon record) are
          * independent strings, with no ordering or exclusivity enforced here.
          */
         @SerializedName("show_delete_record")
         public String show_delete_record;

         @SerializedName("show_stop_record")
         public String show_stop_record;

         @SerializedName("show_rateThisContent")
         public String show_rateThisContent;

         @SerializedName("show_editRating")
         public String show_editRating;

         @SerializedName("show_record")
         public String showRecord;

         @SerializedName("show_record_upgrade")
         public String show_record_upgrade;

         @SerializedName("show_available_soon_record")
         public String show_available_soon_record;

         /**
          * The startover keys come in live, past and plain variants for both show and target. The
          * plain target_startover field is declared lower down, beside its getter, which Java
          * allows because member order does not affect access inside a class.
          */
         @SerializedName("show_startover_live")
         public String show_startover_live;

         @SerializedName("show_startover_past")
         public String show_startover_past;

         @SerializedName("show_startover")
         public String showStartover;

         @SerializedName("target_startover_live")
         public String target_startover_live;

         @SerializedName("target_startover_past")
         public String target_startover_past;

         @SerializedName("target_watchnow_free")
         public String target_watchnow_free;

         @SerializedName("target_watchnow_mx")
         public String target_watchnow_mx;

         @SerializedName("target_watchnow_youtube")
         public String target_watchnow_youtube;

         @SerializedName("show_watch_latest_episode")
         public String show_watch_latest_episode;

         /**
          * The show_* display keys from here to show_subtitle are mapped to camelCase fields.
          * Their value counterparts (duration, name, image, description and the subtitles) are
          * declared further down with the same names as their keys.
          */
         @SerializedName("show_test")
         public String showTest;

         @SerializedName("show_duration")
         public String showDuration;

         @SerializedName("show_name")
         public String showName;

         @SerializedName("show_image")
         public String showImage;

         @SerializedName("show_description")
         public String showDescription;

         @SerializedName("show_subtitle3")
         public String showSubtitle3;

         @SerializedName("show_subtitle2")
         public String showSubtitle2;

         @SerializedName("show_subtitle")
         public String showSubtitle;

         @SerializedName("show_watch")
         public String show_watch;

         /**
          * Several of these show_* keys share a suffix with a value key below, as show_payType
          * with payType and show_cast with cast. The class does not link a flag to its value, so
          * any rule that one governs the other lives in calling code.
          */
         @SerializedName("show_payType")
         public String show_payType;

         @SerializedName("show_votesTitle")
         public String show_votesTitle;

         @SerializedName("show_imdbVotesTitle")
         public String show_imdbVotesTitle;

         @SerializedName("show_imdbRatingTitle")
         public String show_imdbRatingTitle;

         @SerializedName("show_averageRatingTitle")
         public String show_averageRatingTitle;

         @SerializedName("show_imdb_title")
         public String show_imdb_title;

         @SerializedName("show_user_rating")
         public String show_user_rating;

         @SerializedName("show_contentType")
         public String show_contentType;

         @SerializedName("show_cast")
         public String show_cast;

         @SerializedName("show_language")
         public String show_language;

         @SerializedName("show_deeplink_info")
         public String show_deeplink_info;

         @SerializedName("show_ClevertapContentType")
         public String show_ClevertapContentType;

         /**
          * Value fields such as user_rating, watchedPosition and expiryTime hold text even when
          * the content is numeric. Convert them where they are used, and allow for null when the
          * key was absent.
          */
         @SerializedName("user_rating")
         public String user_rating;

         @SerializedName("watchedPosition")
         public String watchedPosition;

         @SerializedName("programName")
         public String programName;

         @SerializedName("expiryTime")
         public String expiryTime;

         @SerializedName("deeplink_info")
         public String deeplink_info;

         /**
          * This field name starts with an upper-case letter to match its key, unlike the other
          * fields. Its accessor names follow that spelling.
          */
         @SerializedName("ClevertapContentType")
         public String ClevertapContentType;

         @SerializedName("resume")
         public String resume;

         @SerializedName("expires")
         public String expires;

         @SerializedName("watchnow_evberen_networkId")
         public String watchnow_evberen_networkId;

         @SerializedName("cast")
         public String cast;

         @SerializedName("contentType")
         public String contentType;

         /**
          * Although the field and its accessors carry a show_ prefix, Gson fills this field from
          * the key user_favourite and writes it back under that key. A JSON key spelled
          * show_user_favourite is not read into it.
          */
         @SerializedName("user_favourite")
         public String show_user_favourite;

         @SerializedName("votesTitle")
         public String votesTitle;

         @SerializedName("language")
         public String language;

         @SerializedName("payType")
         public String payType;

         @SerializedName("subtitle3")
         public String subtitle3;

         @SerializedName("subtitle2")
         public String subtitle2;

         @SerializedName("subtitle")
         public String subtitle;

         /**
          * image, description, duration and name hold the values themselves. The flags that share
          * their names with a show prefix are separate fields declared above.
          */
         @SerializedName("image")
         public String image;

         @SerializedName("description")
         public String description;

         @SerializedName("duration")
         public String duration;

         @SerializedName("name")
         public String name;

         /**
          * These network-id fields pair by name with the show_watchnow_* flags above, but each is
          * decoded independently. Either one can be present while the other is null.
          */
         @SerializedName("watchnow_zee5_networkId")
         public String watchnow_zee5_networkId;

         @SerializedName("watchnow_hotstar_networkId")
         public String watchnow_hotstar_networkId;

         /**
          * Unlike its neighbours, this key and field end in an upper-case ID, and its getter and
          * setter keep that spelling. Gson matches keys case-sensitively, so a payload that spells
          * it with Id is not read into this field.
          */
         @SerializedName("watchnow_sonyliv_networkID")
         public String watchnow_sonyliv_networkID;

         @SerializedName("expires_day")
         public String expires_day;

         /**
          * Filled from show_available_soon. This key is distinct from show_available_soon_label
          * and show_available_soon_record, which each have their own field.
          */
         @SerializedName("show_available_soon")
         public String showAvailableSoon;

         /**
          * From here on, each getter returns exactly one field, with no defaulting or trimming. A
          * getter yields null whenever its key was missing from the decoded JSON and no setter has
          * run.
          */
         public String getAverageRatingTitle() {
             return averageRatingTitle;
         }

         public String getShow_watch_latest_episode() {
             return show_watch_latest_episode;
         }

         public String getTarget_watch_latest_episode() {
             return target_watch_latest_episode;
         }

         public String getBackgroundImage_epg_player_popup() {
             return backgroundImage_epg_player_popup;
         }

         public String getTitle_epg_player_popup() {
             return title_epg_player_popup;
         }

         public String getTarget_browse_episodes() {
             return target_browse_episodes;
         }

         public String getTarget_watch() {
             return target_watch;
         }

         public String getShow_browse_episodes() {
             return show_browse_episodes;
         }

         public String getShow_signin() {
             return show_signin;
         }

         public String getShow_watchnow_zee5() {
             return show_watchnow_zee5;
         }

         public String getShow_watchnow_voot() {
             return show_watchnow_voot;
         }

         public String getWatchnow_voot_networkId() {
             return watchnow_voot_networkId;
         }

         public String getShow_watchnow_yuppflix() {
             return show_watchnow_yuppflix;
         }

         public String getWatchnow_yuppflix_networkId() {
             return watchnow_yuppflix_networkId;
         }

         public String getWatchnow_evberen_networkId() {
             return watchnow_evberen_networkId;
         }

         public String getShow_watchnow_sonyliv() {
             return show_watchnow_sonyliv;
         }

         public String getShow_watchnow_hotstar() {
             return show_watchnow_hotstar;
         }

         public String getWatchnow_hotstar_networkId() {
             return watchnow_hotstar_networkId;
         }

         public String getWatchnow_sonyliv_networkID() {
             return watchnow_sonyliv_networkID;
         }

         public String getDescriptionProperty() {
             return descriptionProperty;
         }

         public String getNameProperty() {
             return nameProperty;
         }

         public String getValueDescription() {
             return valueDescription;
         }

         public String getValueName() {
             return valueName;
         }

         public String getShow_available_soon_label() {
             return show_available_soon_label;
         }

        public String getTarget_watchnow_youtube() {
            return target_watchnow_youtube;
        }

        public String getShow_watchnow_youtube() {
            return show_watchnow_youtube;
        }

        public String getTarget_watchnow_mx() {
            return target_watchnow_mx;
        }

        public String getShow_watchnow_mx() {
            return show_watchnow_mx;
        }

        public String getTarget_watchnow_free() {
            return target_watchnow_free;
        }

        public String getShow_watchnow_free() {
            return show_watchnow_free;
        }

         public String getShow_add_to_favourites() {
             return show_add_to_favourites;
         }

         public String getImdbVotesTitle() {
             return imdbVotesTitle;
         }

         public String getImdbRatingTitle() {
             return imdbRatingTitle;
         }

         public String getShow_watch() {
             return show_watch;
         }

         public String getNetworkId() {
             return networkId;
         }

         /**
          * Alias of getNetworkId that returns the same networkId field, so both names always
          * agree.
          */
         public String getNetwork_id() {
             return networkId;
         }

         public String getIsLive() {
             return isLive;
         }

         public String getShowResume() {
             return showResume;
         }

         public String getShowWatchlive() {
             return showWatchlive;
         }

         public String getShowWatchnow() {
             return showWatchnow;
         }

         public String getTargetWatchlive() {
             return targetWatchlive;
         }

         public String getTargetWatchnow() {
             return targetWatchnow;
         }

         public String getTarget_resume() {
             return target_resume;
         }

         public String getWatchedPosition() {
             return watchedPosition;
         }

         public String getShow_form_cancel() {
             return show_form_cancel;
         }

         public String getShow_delete_record() {
             return show_delete_record;
         }

         public String getShow_stop_record() {
             return show_stop_record;
         }

         public String getShow_editRating() {
             return show_editRating;
         }

         public String getShow_rateThisContent() {
             return show_rateThisContent;
         }

         public String getUser_rating() {
             return user_rating;
         }

         public String getShow_user_rating() {
             return show_user_rating;
         }

         public String getShow_available_soon_record() {
             return show_available_soon_record;
         }

         public String getShow_record_upgrade() {
             return show_record_upgrade;
         }

         public String getShow_description_upgrade() {
             return show_description_upgrade;
         }

         public String getShow_description_subscribe() {
             return show_description_subscribe;
         }

         public String getShow_upgrade() {
             return show_upgrade;
         }

         public String getShow_subscribe() {
             return show_subscribe;
         }

         public String getShow_stream_not_available() {
             return show_stream_not_available;
         }

         public String getShowRecord() {
             return showRecord;
         }

         public String getExpires() {
             return expires;
         }

         public String getProgramName() {
             return programName;
         }

         public String getResume() {
             return resume;
         }

         public String getShowExpires() {
             return showExpires;
         }

         public String getShowExpiry() {
             return showExpiry;
         }

         public String getShow_expires_day() {
             return show_expires_day;
         }

         public String getExpires_day() {
             return expires_day;
         }

         public String getShow_expires_today() {
             return show_expires_today;
         }

         public String getShow_startover_live() {
             return show_startover_live;
         }

         public String getShow_startover_past() {
             return show_startover_past;
         }

         public String getShowStartover() {
             return showStartover;
         }

         /**
          * Reads targetStartover, which is declared just below. Java resolves the field regardless
          * of where it appears among the members.
          */
         public String getTargetStartover() {
             return targetStartover;
         }

         /**
          * Filled from target_startover. It sits beside show_startover_live and
          * show_startover_past but is stored and set independently of them.
          */
         @SerializedName("target_startover")
         public String targetStartover;

         public String getDeeplink_info() {
             return deeplink_info;
         }

         /**
          * Reads a field declared a few lines below. Like its getter neighbour for the matching
          * show key, it only returns the stored string.
          */
         public String getImdb_title() {
             return imdb_title;
         }

         public String getShow_imdb_title() {
             return show_imdb_title;
         }

         /**
          * Fed from its own key. The show-prefixed key beside it sets a separate field, and
          * neither value is inferred from the other.
          */
         @SerializedName("imdb_title")
         public String imdb_title;

         public String getClevertapContentType() {
             return ClevertapContentType;
         }

         public String getShow_contentType() {
             return show_contentType;
         }

         public String getShow_language() {
             return show_language;
         }

         public String getShow_deeplink_info() {
             return show_deeplink_info;
         }

         public String getShow_ClevertapContentType() {
             return show_ClevertapContentType;
         }

         public String getShow_cast() {
             return show_cast;
         }

         public String getShow_user_favourite() {
             return show_user_favourite;
         }

         public String getShow_votesTitle() {
             return show_votesTitle;
         }

         public String getShow_payType() {
             return show_payType;
         }

         public String getShow_imdbVotesTitle() {
             return show_imdbVotesTitle;
         }

         public String getShow_imdbRatingTitle() {
             return show_imdbRatingTitle;
         }

         public String getShow_averageRatingTitle() {
             return show_averageRatingTitle;
         }

         public String getExpiryTime() {
             return expiryTime;
         }

         public String getContentType() {
             return contentType;
         }

         public String getCast() {
             return cast;
         }

         public String getVotesTitle() {
             return votesTitle;
         }

         public String getTarget_startover_live() {
             return target_startover_live;
         }

         public String getTarget_startover_past() {
             return target_startover_past;
         }

         public String getLanguage() {
             return language;
         }

         public String getPayType() {
             return payType;
         }

         public String getSubtitle3() {
             return subtitle3;
         }

         public String getSubtitle2() {
             return subtitle2;
         }

         public String getSubtitle() {
             return subtitle;
         }

         public String getImage() {
             return image;
         }

         public String getDescription() {
             return description;
         }

         public String getDuration() {
             return duration;
         }

         public String getName() {
             return name;
         }

         public String getShowAvailableSoon() {
             return showAvailableSoon;
         }

         public String getWatchnow_zee5_networkId() {
             return watchnow_zee5_networkId;
         }

         public String getShowTest() {
             return showTest;
         }

         public String getShowDuration() {
             return showDuration;
         }

         public String getShowName() {
             return showName;
         }

         public String getShowImage() {
             return showImage;
         }

         public String getShowDescription() {
             return showDescription;
         }

         public String getShowSubtitle3() {
             return showSubtitle3;
         }

         public String getShowSubtitle2() {
             return showSubtitle2;
         }

         public String getShowSubtitle() {
             return showSubtitle;
         }

         /**
          * Each setter assigns its argument with no validation or copying, and null is accepted.
          * With default settings, Gson omits null fields when it serializes, so clearing a field
          * also drops its key from the output.
          */
         public void setShow_watch_latest_episode(String show_watch_latest_episode) {
             this.show_watch_latest_episode = show_watch_latest_episode;
         }

         public void setTarget_watch_latest_episode(String target_watch_latest_episode) {
             this.target_watch_latest_episode = target_watch_latest_episode;
         }

         public void setTarget_watch(String target_watch) {
             this.target_watch = target_watch;
         }

         public void setBackgroundImage_epg_player_popup(String backgroundImage_epg_player_popup) {
             this.backgroundImage_epg_player_popup = backgroundImage_epg_player_popup;
         }

         public void setTitle_epg_player_popup(String title_epg_player_popup) {
             this.title_epg_player_popup = title_epg_player_popup;
         }

         public void setImdb_title(String imdb_title) {
             this.imdb_title = imdb_title;
         }

         public void setShow_imdb_title(String show_imdb_title) {
             this.show_imdb_title = show_imdb_title;
         }

         public void setShow_signin(String show_signin) {
             this.show_signin = show_signin;
         }

         public void setWatchnow_voot_networkId(String watchnow_voot_networkId) {
             this.watchnow_voot_networkId = watchnow_voot_networkId;
         }

         public void setShow_watchnow_zee5(String show_watchnow_zee5) {
             this.show_watchnow_zee5 = show_watchnow_zee5;
         }

         public void setShow_watchnow_voot(String show_watchnow_voot) {
             this.show_watchnow_voot = show_watchnow_voot;
         }

         public void setWatchnow_yuppflix_networkId(String watchnow_yuppflix_networkId) {
             this.watchnow_yuppflix_networkId = watchnow_yuppflix_networkId;
         }

         public void setWatchnow_evberen_networkId(String watchnow_evberen_networkId) {
             this.watchnow_evberen_networkId = watchnow_evberen_networkId;
         }

         public void setShow_watchnow_yuppflix(String show_watchnow_yuppflix) {
             this.show_watchnow_yuppflix = show_watchnow_yuppflix;
         }

         public void setShow_watchnow_hotstar(String show_watchnow_hotstar) {
             this.show_watchnow_hotstar = show_watchnow_hotstar;
         }

         public void setShow_watchnow_sonyliv(String show_watchnow_sonyliv) {
             this.show_watchnow_sonyliv = show_watchnow_sonyliv;
         }

         public void setWatchnow_sonyliv_networkID(String watchnow_sonyliv_networkID) {
             this.watchnow_sonyliv_networkID = watchnow_sonyliv_networkID;
         }

         public void setWatchnow_hotstar_networkId(String watchnow_hotstar_networkId) {
             this.watchnow_hotstar_networkId = watchnow_hotstar_networkId;
         }

         public void setWatchnow_zee5_networkId(String watchnow_zee5_networkId) {
             this.watchnow_zee5_networkId = watchnow_zee5_networkId;
         }

         public void setDescriptionProperty(String descriptionProperty) {
             this.descriptionProperty = descriptionProperty;
         }

         public void setNameProperty(String nameProperty) {
             this.nameProperty = nameProperty;
         }

         public void setValueDescription(String valueDescription) {
             this.valueDescription = valueDescription;
         }

         public void setValueName(String valueName) {
             this.valueName = valueName;
         }

         public void setShow_available_soon_label(String show_available_soon_label) {
             this.show_available_soon_label = show_available_soon_label;
         }

        public void setTarget_watchnow_youtube(String target_watchnow_youtube) {
            this.target_watchnow_youtube = target_watchnow_youtube;
        }

        public void setShow_watchnow_youtube(String show_watchnow_youtube) {
            this.show_watchnow_youtube = show_watchnow_youtube;
        }

        public void setTarget_watchnow_mx(String target_watchnow_mx) {
            this.target_watchnow_mx = target_watchnow_mx;
        }

        public void setShow_watchnow_mx(String show_watchnow_mx) {
            this.show_watchnow_mx = show_watchnow_mx;
        }

        public void setTarget_watchnow_free(String target_watchnow_free) {
            this.target_watchnow_free = target_watchnow_free;
        }

        public void setShow_watchnow_free(String show_watchnow_free) {
            this.show_watchnow_free = show_watchnow_free;
        }

         public void setShow_add_to_favourites(String show_add_to_favourites) {
             this.show_add_to_favourites = show_add_to_favourites;
         }

         public void setAverageRatingTitle(String averageRatingTitle) {
             this.averageRatingTitle = averageRatingTitle;
         }

         public void setImdbVotesTitle(String imdbVotesTitle) {
             this.imdbVotesTitle = imdbVotesTitle;
         }

         public void setImdbRatingTitle(String imdbRatingTitle) {
             this.imdbRatingTitle = imdbRatingTitle;
         }

         public void setTarget_browse_episodes(String target_browse_episodes) {
             this.target_browse_episodes = target_browse_episodes;
         }

         public void setShow_browse_episodes(String show_browse_episodes) {
             this.show_browse_episodes = show_browse_episodes;
         }

         public void setShow_watch(String show_watch) {
             this.show_watch = show_watch;
         }

         /**
          * Writes the same networkId field as setNetwork_id below. Whichever of the two is called
          * last wins.
          */
         public void setNetworkId(String networkId) {
             this.networkId = networkId;
         }

         /**
          * Alias of setNetworkId that assigns the same networkId field.
          */
         public void setNetwork_id(String networkId) {
             this.networkId = networkId;
         }

         public void setIsLive(String isLive) {
             this.isLive = isLive;
         }

         public void setShowResume(String showResume) {
             this.showResume = showResume;
         }

         public void setShowWatchlive(String showWatchlive) {
             this.showWatchlive = showWatchlive;
         }

         public void setShowWatchnow(String showWatchnow) {
             this.showWatchnow = showWatchnow;
         }

         public void setTargetWatchlive(String targetWatchlive) {
             this.targetWatchlive = targetWatchlive;
         }

         public void setTargetWatchnow(String targetWatchnow) {
             this.targetWatchnow = targetWatchnow;
         }

         public void setTarget_resume(String target_resume) {
             this.target_resume = target_resume;
         }

         public void setWatchedPosition(String watchedPosition) {
             this.watchedPosition = watchedPosition;
         }

         public void setShow_form_cancel(String show_form_cancel) {
             this.show_form_cancel = show_form_cancel;
         }

         public void setShow_delete_record(String show_delete_record) {
             this.show_delete_record = show_delete_record;
         }

         public void setShow_stop_record(String show_stop_record) {
             this.show_stop_record = show_stop_record;
         }

         public void setShow_editRating(String show_editRating) {
             this.show_editRating = show_editRating;
         }

         public void setShow_rateThisContent(String show_rateThisContent) {
             this.show_rateThisContent = show_rateThisContent;
         }

         public void setUser_rating(String user_rating) {
             this.user_rating = user_rating;
         }

         public void setShow_user_rating(String show_user_rating) {
             this.show_user_rating = show_user_rating;
         }

         public void setShow_available_soon_record(String show_available_soon_record) {
             this.show_available_soon_record = show_available_soon_record;
         }

         public void setShow_record_upgrade(String show_record_upgrade) {
             this.show_record_upgrade = show_record_upgrade;
         }

         public void setShow_description_upgrade(String show_description_upgrade) {
             this.show_description_upgrade = show_description_upgrade;
         }

         public void setShow_description_subscribe(String show_description_subscribe) {
             this.show_description_subscribe = show_description_subscribe;
         }

         public void setShow_upgrade(String show_upgrade) {
             this.show_upgrade = show_upgrade;
         }

         public void setShow_subscribe(String show_subscribe) {
             this.show_subscribe = show_subscribe;
         }

         public void setShow_stream_not_available(String show_stream_not_available) {
             this.show_stream_not_available = show_stream_not_available;
         }

         public void setShowRecord(String showRecord) {
             this.showRecord = showRecord;
         }

         public void setExpires(String expires) {
             this.expires = expires;
         }

         public void setProgramName(String programName) {
             this.programName = programName;
         }

         /**
          * resume and expires hold plain strings like every other field here, with no conversion
          * between the raw value and any display text.
          */
         public void setResume(String resume) {
             this.resume = resume;
         }

         public void setShowExpires(String showExpires) {
             this.showExpires = showExpires;
         }

         public void setShowExpiry(String showExpiry) {
             this.showExpiry = showExpiry;
         }

         public void setShow_expires_day(String show_expires_day) {
             this.show_expires_day = show_expires_day;
         }

         public void setExpires_day(String expires_day) {
             this.expires_day = expires_day;
         }

         public void setShow_expires_today(String show_expires_today) {
             this.show_expires_today = show_expires_today;
         }

         public void setShow_startover_live(String show_startover_live) {
             this.show_startover_live = show_startover_live;
         }

         public void setShow_startover_past(String show_startover_past) {
             this.show_startover_past = show_startover_past;
         }

         public void setShowStartover(String showStartover) {
             this.showStartover = showStartover;
         }

         public void setTargetStartover(String targetStartover) {
             this.targetStartover = targetStartover;
         }

         public void setDeeplink_info(String deeplink_info) {
             this.deeplink_info = deeplink_info;
         }

         /**
          * Assigns without this. because the parameter name differs from the field only in the
          * case of its first letter. Java names are case-sensitive, so the parameter does not
          * shadow the field.
          */
         public void setClevertapContentType(String clevertapContentType) {
             ClevertapContentType = clevertapContentType;
         }

         public void setContentType(String contentType) {
             this.contentType = contentType;
         }

         public void setShow_contentType(String show_contentType) {
             this.show_contentType = show_contentType;
         }

         public void setShow_cast(String show_cast) {
             this.show_cast = show_cast;
         }

         public void setShow_language(String show_language) {
             this.show_language = show_language;
         }

         public void setShow_deeplink_info(String show_deeplink_info) {
             this.show_deeplink_info = show_deeplink_info;
         }

         public void setShow_ClevertapContentType(String show_ClevertapContentType) {
             this.show_ClevertapContentType = show_ClevertapContentType;
         }

         public void setCast(String cast) {
             this.cast = cast;
         }

         /**
          * Sets the field that Gson fills from user_favourite, so a value stored here is
          * serialized under that key, not under a show_ key.
          */
         public void setShow_user_favourite(String show_user_favourite) {
             this.show_user_favourite = show_user_favourite;
         }

         public void setShow_votesTitle(String show_votesTitle) {
             this.show_votesTitle = show_votesTitle;
         }

         public void setShow_payType(String show_payType) {
             this.show_payType = show_payType;
         }

         public void setShow_imdbVotesTitle(String show_imdbVotesTitle) {
             this.show_imdbVotesTitle = show_imdbVotesTitle;
         }

         public void setShow_imdbRatingTitle(String show_imdbRatingTitle) {
             this.show_imdbRatingTitle = show_imdbRatingTitle;
         }

         public void setShow_averageRatingTitle(String show_averageRatingTitle) {
             this.show_averageRatingTitle = show_averageRatingTitle;
         }

         public void setVotesTitle(String votesTitle) {
             this.votesTitle = votesTitle;
         }

         public void setExpiryTime(String expiryTime) {
             this.expiryTime = expiryTime;
         }

         /**
          * The startover target setters for the live and past variants leave the plain
          * targetStartover field unchanged. Each variant must be set on its own.
          */
         public void setTarget_startover_live(String target_startover_live) {
             this.target_startover_live = target_startover_live;
         }

         public void setTarget_startover_past(String target_startover_past) {
             this.target_startover_past = target_startover_past;
         }

         public void setLanguage(String language) {
             this.language = language;
         }

         public void setPayType(String payType) {
             this.payType = payType;
         }

         public void setSubtitle3(String subtitle3) {
             this.subtitle3 = subtitle3;
         }

         public void setSubtitle2(String subtitle2) {
             this.subtitle2 = subtitle2;
         }

         public void setSubtitle(String subtitle) {
             this.subtitle = subtitle;
         }

         public void setImage(String image) {
             this.image = image;
         }

         public void setDescription(String description) {
             this.description = description;
         }

         public void setDuration(String duration) {
             this.duration = duration;
         }

         public void setName(String name) {
             this.name = name;
         }

         /**
          * Sets the field decoded from show_available_soon. It does not touch the label or record
          * variants of that key.
          */
         public void setShowAvailableSoon(String showAvailableSoon) {
             this.showAvailableSoon = showAvailableSoon;
         }

         /**
          * The camelCase display setters from here to the end each assign only their own field.
          * Setting one display flag changes no matching value field such as name or image.
          */
         public void setShowTest(String showTest) {
             this.showTest = showTest;
         }

         public void setShowDuration(String showDuration) {
             this.showDuration = showDuration;
         }

         public void setShowName(String showName) {
             this.showName = showName;
         }

         public void setShowImage(String showImage) {
             this.showImage = showImage;
         }

         public void setShowDescription(String showDescription) {
             this.showDescription = showDescription;
         }

         public void setShowSubtitle3(String showSubtitle3) {
             this.showSubtitle3 = showSubtitle3;
         }

         public void setShowSubtitle2(String showSubtitle2) {
             this.showSubtitle2 = showSubtitle2;
         }

         public void setShowSubtitle(String showSubtitle) {
             this.showSubtitle = showSubtitle;
         }

 }


}
