/*
 * A single shared holder, created eagerly, for one Calendar that stays null until assigned.
 */
package com.evberen.ott.api;

import java.util.Calendar;

public class CalendarHolder {

    public Calendar calendar;
    public static CalendarHolder instance = new CalendarHolder();

}
