/*
 * Empty Activity subclass that adds nothing to Activity's behavior.
 */
package com.lorratec.gamesdk.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
