/*
 * Empty FragmentActivity subclass that adds no behaviour to its base class.
 */
package com.evberen.ott.ui.activity;

import androidx.fragment.app.FragmentActivity;

public class LoadScreenActivity extends FragmentActivity {

}
