package com.eltaria.recorder.pro.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the recorder's screens. Subclasses set their toolbar as the action bar under three
 * names.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * All three methods do the same thing; subclasses call whichever name they use.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
