/*
 * Shows call-log entries in a RecyclerView, one row per CallLogBean, with a display name, an HH:mm
 * time and an action icon. Each row's adapter position is stored as the row view's tag when it is
 * bound. The row view and its action icon both lead to this adapter's onClick, which reads that
 * tag and forwards it to the single registered OnCallLogClickListener.
 */
package app.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.CallLogBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CallLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Formats only hour and minute, so rows from different days show no date; it is created once
     * and reused for every bind.
     */
    private SimpleDateFormat timeFormat = null;
    private final Context context;
    private List<CallLogBean> callLogs;
    private OnCallLogClickListener itemClickListener = null;

    /**
     * The list is held by reference, so callers that change it must notify the adapter themselves.
     */
    public CallLogAdapter(Context context, List<CallLogBean> callLogs) {
        this.context = context;
        this.callLogs = callLogs;

        timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    }

    public void setOnItemClickListener(OnCallLogClickListener onChildItemClickListener) {
        itemClickListener = onChildItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cj, parent, false);
        view.setOnClickListener(this);
        return new CallLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CallLogViewHolder realHolder = (CallLogViewHolder) holder;

        // onClick later casts this tag back to int, so it must be set on every bind, including
        // rebinds of recycled views.
        realHolder.itemView.setTag(position);

        // The contact name is preferred and the number is the fallback. A count above 1 is
        // appended: name "Office" with count 3 shows "Office (3)", while a count of 0 or 1 shows
        // the bare text.
        if (!TextUtils.isEmpty(callLogs.get(position).contactName)) {
            if (callLogs.get(position).count <= 1) {
                realHolder.nameText.setText(callLogs.get(position).contactName);
            } else {
                realHolder.nameText.setText(callLogs.get(position).contactName + " (" + callLogs.get(position).count + ")");
            }
        } else {
            if (callLogs.get(position).count <= 1) {
                realHolder.nameText.setText(callLogs.get(position).number);
            } else {
                realHolder.nameText.setText(callLogs.get(position).number + " (" + callLogs.get(position).count + ")");
            }
        }

        // The last row hides its container view. Every other row shows it again, because a
        // recycled view may arrive with it hidden.
        if (position == callLogs.size() - 1) {
            realHolder.container.setVisibility(View.GONE);
        } else {
            realHolder.container.setVisibility(View.VISIBLE);
        }
        
        // calltime is read as milliseconds since the epoch and formatted in the device's default
        // time zone.
        realHolder.timeText.setText(timeFormat.format(new Date(callLogs.get(position).calltime)));

        // A new listener is created on each bind. It passes the row view rather than the icon, so
        // the tag lookup in onClick finds the position.
        realHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallLogAdapter.this.onClick(realHolder.itemView); // the row's click
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return callLogs == null ? 0 : callLogs.size();
    }

    @Override
    public void onClick(View v) {
        DebugLog.log("onClick");
        if (itemClickListener != null) {
            // Throws if the view carries no Integer tag; the action icon hands over the row view
            // so that a tag is present.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class CallLogViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View itemView;
        public TextView timeText;
        public LinearLayout container;
        public ImageView actionButton;

        public CallLogViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.qh);
            timeText = (TextView) itemView.findViewById(R.id.qi);
            container = (LinearLayout) itemView.findViewById(R.id.qk);
            actionButton = (ImageView) itemView.findViewById(R.id.qj);
        }
    }

    public interface OnCallLogClickListener {
        public void onItemClick(View view, int position);
    }
}
