/*
 * Shows three mutually exclusive options and stores the chosen one as an int (0, 1 or 2) under the
 * preference key "audio_source_type". On each onCreateView the layout is inflated, the saved value
 * is read and shown by swapping icons, and then the three rows get this fragment as their click
 * listener. A tap updates the icons first and then writes the new index, so the screen and the
 * stored value match after every tap.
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

public class AudioSourceFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout optionOneLayout, optionTwoLayout, optionThreeLayout;
    private ImageView optionOneIcon, optionTwoIcon, optionThreeIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    /**
     * Finds the three icons and rows by id, then restores the selection before binding clicks. The
     * icon fields must be assigned before restoreSelection runs, because showSelection writes to
     * them.
     */
    private View createView() {
        View view = View.inflate(getContext(), R.layout.ca, null);
        optionOneIcon = view.findViewById(R.id.pk);
        optionTwoIcon = view.findViewById(R.id.pm);
        optionThreeIcon = view.findViewById(R.id.po);

        optionOneLayout = view.findViewById(R.id.pj);
        optionTwoLayout = view.findViewById(R.id.pl);
        optionThreeLayout = view.findViewById(R.id.pn);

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
        int savedValue = Prefs.getInt("audio_source_type", 0);
        showSelection(savedValue);
    }

    /**
     * Gives the icon at index which drawable gx and the other two icons gy. A value outside 0..2,
     * such as one stored by other code, matches no case and leaves the icons as the layout set
     * them.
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
     * Maps each row id to its index and ignores the ids of any other view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pj:
                showSelection(0);
                Prefs.putInt("audio_source_type", 0);
                break;
            case R.id.pl:
                showSelection(1);
                Prefs.putInt("audio_source_type", 1);
                break;
            case R.id.pn:
                showSelection(2);
                Prefs.putInt("audio_source_type", 2);
                break;
        }
    }
}
