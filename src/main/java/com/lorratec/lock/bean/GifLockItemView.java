package com.lorratec.lock.bean;

import android.view.View;
import android.widget.TextView;

import com.auto.call.record.R;

import app.model.AppContext;

/**
 * The gif card of the lock content as a ready view: LockContentView looks up rlRoot, ivImage and
 * tvTitle in it and loads the cover itself.
 */
public class GifLockItemView {

    public View getView(GifBean gifBean) {
        View view = View.inflate(AppContext.getContext(), R.layout.lock_gif_view, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(gifBean.title);
        return view;
    }
}
