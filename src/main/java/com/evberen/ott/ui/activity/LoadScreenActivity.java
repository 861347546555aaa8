package com.evberen.ott.ui.activity;

import f.n.d.FragmentActivity;

/**
 * Declares no members, so it behaves exactly like FragmentActivity.
 */
public class LoadScreenActivity extends FragmentActivity {

}
