/*
 * Shows three mutually exclusive options and stores the chosen one as an int (0, 1 or 2) under the
 * preference key "RECORDING_OPTION_TYPE". On each onCreateView the layout is inflated, the stored
 * index is read and shown by swapping icons, and then the three rows are bound to this fragment's
 * click handler. A tap repaints the icons and then saves its index, so what is shown and what is
 * stored agree after each tap.
 */
package com.eltaria.recorder.pro.modules.settings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseFragment;

import app.model.Prefs;

public class RecordingOptionFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout optionOneLayout, optionTwoLayout, optionThreeLayout;
    private ImageView optionOneIcon, optionTwoIcon, optionThreeIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    /**
     * The icon fields are looked up before restoreSelection runs, because showSelection sets their
     * images.
     */
    private View createView() {
        View view = View.inflate(getContext(), R.layout.cb, null);
        optionOneIcon = view.findViewById(R.id.d9);
        optionTwoIcon = view.findViewById(R.id.pq);
        optionThreeIcon = view.findViewById(R.id.ps);

        optionOneLayout = view.findViewById(R.id.pd);
        optionTwoLayout = view.findViewById(R.id.pp);
        optionThreeLayout = view.findViewById(R.id.pr);

        restoreSelection();
        bindClicks();

        return view;
    }

    private void bindClicks() {
        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        optionThreeLayout.setOnClickListener(this);
    }

    private void restoreSelection() {
        int savedValue = Prefs.getInt("RECORDING_OPTION_TYPE", 0);
        showSelection(savedValue);
    }

    /**
     * Gives the icon at index which drawable gx and the other two icons gy. An index outside 0..2
     * matches no case and leaves the icons as the layout defined them.
     */
    private void showSelection(int which) {
        switch (which) {
            case 0:
                optionOneIcon.setImageResource(R.drawable.gx);
                optionTwoIcon.setImageResource(R.drawable.gy);
                optionThreeIcon.setImageResource(R.drawable.gy);
                break;
            case 1:
                optionOneIcon.setImageResource(R.drawable.gy);
                optionTwoIcon.setImageResource(R.drawable.gx);
                optionThreeIcon.setImageResource(R.drawable.gy);
                break;
            case 2:
                optionOneIcon.setImageResource(R.drawable.gy);
                optionTwoIcon.setImageResource(R.drawable.gy);
                optionThreeIcon.setImageResource(R.drawable.gx);
                break;
        }
    }

    /**
     * Each row id maps to a fixed index, and clicks from any other view fall through without
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pd:
                showSelection(0);
                Prefs.putInt("RECORDING_OPTION_TYPE", 0);
                break;
            case R.id.pp:
                showSelection(1);
                Prefs.putInt("RECORDING_OPTION_TYPE", 1);
                break;
            case R.id.pr:
                showSelection(2);
                Prefs.putInt("RECORDING_OPTION_TYPE", 2);
                break;
        }
    }
}
