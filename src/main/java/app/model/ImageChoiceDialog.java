/*
 * Shows nine choice slots in a dialog, each a layout holding an icon, and marks at most one as
 * chosen by giving it the gx drawable while the rest show gy. A tap on a slot layout updates the
 * icons and reports that slot's index, 0 to 8, to the listener; select changes the icons the same
 * way without reporting. slotIcons holds the icons in index order and is the list both paths reset
 * before marking.
 */
package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.call.record.R;

import java.util.ArrayList;
import java.util.List;

public class ImageChoiceDialog extends Dialog implements View.OnClickListener {


    /**
     * Tappable areas of the nine slots; the number in each name is the index reported for a tap on
     * it.
     */
    private RelativeLayout slotLayout8;
    private RelativeLayout slotLayout7;
    private RelativeLayout slotLayout6;
    private RelativeLayout slotLayout5;
    private RelativeLayout slotLayout4;
    private RelativeLayout slotLayout3;
    private RelativeLayout slotLayout2;
    private RelativeLayout slotLayout1;
    private RelativeLayout slotLayout0;
    /**
     * Icons inside the slots, drawn with gx when chosen and gy otherwise.
     */
    private ImageView slotIcon8;
    private ImageView slotIcon7;
    private ImageView slotIcon6;
    private ImageView slotIcon5;
    private ImageView slotIcon4;
    private ImageView slotIcon3;
    private ImageView slotIcon2;
    private ImageView slotIcon1;
    private ImageView slotIcon0;
    /**
     * Receives slot taps; it stays null until setOnSelectListener gets a non-null listener, and
     * taps before that only change the icons.
     */
    private OnSelectListener selectListener = null;

    /**
     * Icons in index order 0 to 8; the reset loops rely on it holding all nine.
     */
    private List<ImageView> slotIcons = new ArrayList<ImageView>();

    public ImageChoiceDialog(Context context) {
        super(context, R.style.eq);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.ce, null);


        // Slot layouts and icons are looked up by id in the ce layout: pt with icon pu is slot 0,
        // through q9 with icon q_ as slot 8.
        slotLayout0 = (RelativeLayout) rootView.findViewById(R.id.pt);
        slotLayout1 = (RelativeLayout) rootView.findViewById(R.id.pv);
        slotLayout2 = (RelativeLayout) rootView.findViewById(R.id.px);
        slotLayout3 = (RelativeLayout) rootView.findViewById(R.id.pz);
        slotLayout4 = (RelativeLayout) rootView.findViewById(R.id.q1);
        slotLayout5 = (RelativeLayout) rootView.findViewById(R.id.q3);
        slotLayout6 = (RelativeLayout) rootView.findViewById(R.id.q5);
        slotLayout7 = (RelativeLayout) rootView.findViewById(R.id.q7);
        slotLayout8 = (RelativeLayout) rootView.findViewById(R.id.q9);

        slotIcon0 = (ImageView) rootView.findViewById(R.id.pu);
        slotIcon1 = (ImageView) rootView.findViewById(R.id.pw);
        slotIcon2 = (ImageView) rootView.findViewById(R.id.py);
        slotIcon3 = (ImageView) rootView.findViewById(R.id.q0);
        slotIcon4 = (ImageView) rootView.findViewById(R.id.q2);
        slotIcon5 = (ImageView) rootView.findViewById(R.id.q4);
        slotIcon6 = (ImageView) rootView.findViewById(R.id.q6);
        slotIcon7 = (ImageView) rootView.findViewById(R.id.q8);
        slotIcon8 = (ImageView) rootView.findViewById(R.id.q_);

        // Added in index order, so the list matches the slot numbering.
        slotIcons.add(slotIcon0);
        slotIcons.add(slotIcon1);
        slotIcons.add(slotIcon2);
        slotIcons.add(slotIcon3);
        slotIcons.add(slotIcon4);
        slotIcons.add(slotIcon5);
        slotIcons.add(slotIcon6);
        slotIcons.add(slotIcon7);
        slotIcons.add(slotIcon8);

        // Every slot starts unmarked before any tap or select call.
        resetIcons();

        bindClicks();

        super.setContentView(rootView);
    }

    /**
     * The dialog itself handles all nine taps and tells them apart by view id in onClick.
     */
    private void bindClicks() {
        slotLayout0.setOnClickListener(this);
        slotLayout1.setOnClickListener(this);
        slotLayout2.setOnClickListener(this);
        slotLayout3.setOnClickListener(this);
        slotLayout4.setOnClickListener(this);
        slotLayout5.setOnClickListener(this);
        slotLayout6.setOnClickListener(this);
        slotLayout7.setOnClickListener(this);
        slotLayout8.setOnClickListener(this);

    }

    /**
     * Marks the slot at index without notifying the listener. An index outside 0 to 8 leaves every
     * icon unmarked. Example: select(3) sets all nine icons to gy, then slotIcon3 to gx.
     */
    public void select(int index) {

        // Clearing all first keeps at most one slot marked.
        for (ImageView icon : slotIcons) {
            icon.setImageResource(R.drawable.gy);
        }
        switch (index) {
            case 0:
                slotIcon0.setImageResource(R.drawable.gx);
                break;
            case 1:
                slotIcon1.setImageResource(R.drawable.gx);
                break;
            case 2:
                slotIcon2.setImageResource(R.drawable.gx);
                break;
            case 3:
                slotIcon3.setImageResource(R.drawable.gx);
                break;
            case 4:
                slotIcon4.setImageResource(R.drawable.gx);
                break;
            case 5:
                slotIcon5.setImageResource(R.drawable.gx);
                break;
            case 6:
                slotIcon6.setImageResource(R.drawable.gx);
                break;
            case 7:
                slotIcon7.setImageResource(R.drawable.gx);
                break;
            case 8:
                slotIcon8.setImageResource(R.drawable.gx);
                break;
        }
    }


    private void resetIcons() {
        slotIcon0.setImageResource(R.drawable.gy);
        slotIcon1.setImageResource(R.drawable.gy);
        slotIcon2.setImageResource(R.drawable.gy);
        slotIcon3.setImageResource(R.drawable.gy);
        slotIcon4.setImageResource(R.drawable.gy);
        slotIcon5.setImageResource(R.drawable.gy);
        slotIcon6.setImageResource(R.drawable.gy);
        slotIcon7.setImageResource(R.drawable.gy);
        slotIcon8.setImageResource(R.drawable.gy);
    }

    @Override
    public void onClick(View v) {
        // Each case clears all icons, marks the tapped slot's icon and reports its index; ids map
        // pt 0, pv 1, px 2, pz 3, q1 4, q3 5, q5 6, q7 7, q9 8. Views with any other id do
        // nothing.
        switch (v.getId()) {
            case R.id.pt:

                // Resetting before marking leaves only this slot marked even if another was chosen
                // earlier.
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon0.setImageResource(R.drawable.gx);

                // The listener hears of the tap only after the icons already show the new choice.
                if (selectListener != null) {
                    selectListener.onSelected(0);
                }

                break;
            case R.id.pv:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon1.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(1);
                }

                break;
            case R.id.px:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon2.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(2);
                }
                break;
            // pz is slot 3, so slotIcon3 is marked and 3 is reported.
            case R.id.pz:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon3.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(3);
                }
                break;
            case R.id.q1:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon4.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(4);
                }
                break;
            case R.id.q3:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon5.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(5);
                }

                break;
            // q5 is slot 6; the ids skip by two because each slot's icon id sits between slot ids.
            case R.id.q5:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon6.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(6);
                }
                break;
            case R.id.q7:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon7.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(7);
                }
                break;
            // q9 is the last slot, index 8, whose icon is q_.
            case R.id.q9:
                for (ImageView icon : slotIcons) {
                    icon.setImageResource(R.drawable.gy);
                }
                slotIcon8.setImageResource(R.drawable.gx);

                if (selectListener != null) {
                    selectListener.onSelected(8);
                }
                break;
        }
    }


    /**
     * A null listener is ignored, so the current one cannot be removed.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        if (listener != null) {
            this.selectListener = listener;
        }
    }

    /**
     * Called with the tapped slot's index, 0 to 8.
     */
    public interface OnSelectListener {
        public void onSelected(int pos);
    }


}
