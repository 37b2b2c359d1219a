package com.lorratec.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView without the font's extra top and bottom padding, so the big clean percent and its
 * sign line up on their tops.
 */
public class TextViewNoPadding extends TextView {

    public TextViewNoPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has read the XML attributes, so it overrides any includeFontPadding
        // given there.
        setIncludeFontPadding(false);
    }
}
