package com.eltaria.recorder.pro.modules.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager for the lists nested in the rows of the all-calls list; the caller turns
 * auto-measure on so a nested list takes the height of all its rows.
 */
public class LinearLayoutManagerPlus extends LinearLayoutManager {

    public LinearLayoutManagerPlus(Context context) {
        // Vertical and not reversed: these are the one-argument constructor's defaults.
        super(context);
    }
}
