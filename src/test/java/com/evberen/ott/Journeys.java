package com.evberen.ott;

import java.time.Duration;

/** The viewer's usual first steps, shared by the job tests. */
public final class Journeys {
    private Journeys() {
    }

    /** From the launcher to the home screen on a first start: landing, Explore, languages, Save, coach marks skipped. */
    public static TvHost home() {
        TvHost tv = new TvHost().launch();
        tv.select("Explore");
        tv.select("Save");
        tv.waitFor(Duration.ofSeconds(2));
        for (int i = 0; i < 5 && tv.select("Skip"); i++) {
            tv.settle();
        }
        return tv;
    }
}
