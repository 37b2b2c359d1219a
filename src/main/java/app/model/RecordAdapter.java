/*
 * Lists call recordings in a RecyclerView. Each row shows a name or number, a call-direction icon,
 * a relative or absolute time, the recording length and a cloud status icon. Row clicks and long
 * clicks come to this adapter, which reads the position stored in the row's tag and forwards it to
 * one listener each. Cloud icon taps go to every registered CloudUploadListener, in the order they
 * were added. setRecords must be called before the list is shown, because getItemCount reads the
 * list directly.
 */
package app.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Formats the absolute time shown for records older than a day or stamped in the future.
     */
    private SimpleDateFormat dateFormat = null;
    private List<RecordBean> records;
    private OnItemClickListener itemClickListener = null;
    private AddRecordListener itemLongClickListener = null;
    private Context context;
    /**
     * Several listeners may register and none is ever removed; adding the same listener twice
     * makes it run twice per tap.
     */
    private List<CloudUploadListener> cloudButtonListeners = new ArrayList<>();

    public RecordAdapter(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.c6, parent, false);
        view.setOnClickListener(this);
        // Both handlers are set once per created view, and per-row data reaches them only through
        // the tag set in onBindViewHolder.
        view.setOnLongClickListener(this);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecordViewHolder realHolder = (RecordViewHolder) holder;

        realHolder.itemView.setTag(position);

        RecordBean recordBean = records.get(position);
        // 名字：如果有联系人名字那就显示联系人名字，否则直接显示手机号
        if (!TextUtils.isEmpty(recordBean.contactName)) {
            realHolder.nameText.setText(recordBean.contactName);
        } else {
            realHolder.nameText.setText(recordBean.phoneNumber);
        }

        // 来电去电图标
        if (recordBean.recordType == 0) {
            realHolder.sourceIcon.setImageResource(R.drawable.gp);
        } else if (recordBean.recordType == 1) {
            realHolder.sourceIcon.setImageResource(R.drawable.gn);
        }

        // 时间显示：录音时间到现在过了多久（几秒/分钟/小时前），若超过一天则显示“年/月/日 时:分”形式
        long passedTime = System.currentTimeMillis() - recordBean.recordTime;
        if (passedTime > 0 && passedTime <= 60 * 1000) {
            realHolder.timeAgoText.setText((int) (passedTime / 1000) + context.getResources().getString(R.string.io));
        } else if (passedTime > 60 && passedTime <= 60 * 60 * 1000) {
            realHolder.timeAgoText.setText((int) (passedTime / (60 * 1000)) + context.getResources().getString(R.string.gx));
        } else if (passedTime > 60 * 60 * 1000 && passedTime <= 24 * 60 * 60 * 1000) {
            realHolder.timeAgoText.setText((int) (passedTime / (60 * 60 * 1000)) + context.getResources().getString(R.string.g_));
        } else {
            realHolder.timeAgoText.setText(dateFormat.format(new Date(recordBean.recordTime)));
        }

        // The interval is shown as mm:ss, or as h:mm:ss for an hour or more: 3725000 ms shows as "1:02:05".
        realHolder.durationText.setText(CallUtils.formatRecordInterval(recordBean.recordInterval));
        DebugLog.logWithTag("kmt", "recordIntervalText:" + CallUtils.formatRecordInterval(recordBean.recordInterval));
        DebugLog.logWithTag("kmt", "mList.get(position).recordInterval):" + recordBean.recordInterval);

        // cloudType为1时隐藏cloud图标，否则按cloudType设置图标
        // A recycled row may come with the icon hidden, so it is shown again first.
        realHolder.cloudIcon.setVisibility(View.VISIBLE);
        if (records.get(position).cloudType == 1) {
            realHolder.cloudIcon.setVisibility(View.GONE);
        } else if (records.get(position).cloudType == 2) {
            realHolder.cloudIcon.setImageResource(R.drawable.js);
        } else {
            realHolder.cloudIcon.setImageResource(R.drawable.hd);
        }

        // The position is captured at bind time, and each listener is called with it in turn.
        realHolder.cloudIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cloudButtonListeners != null) {
                    for (CloudUploadListener listener : cloudButtonListeners) {
                        listener.onCloudButtonClick(position);
                    }
                }
            }
        });
    }


    /**
     * Null is ignored.
     */
    public void addCloudButtonListener(CloudUploadListener listener) {
        if (listener != null) {
            cloudButtonListeners.add(listener);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if setRecords has not been called.
        return records.size();
    }

    @Override
    public boolean onLongClick(View view) {
        int position = (int) view.getTag();

        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(view, position);
        }
        // Returning true consumes the long press, so the click handler does not also run for it.
        return true;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }

    /**
     * Passing null removes the listener, unlike addCloudButtonListener, which ignores null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AddRecordListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    /**
     * Looks up each child view once, so binding does not repeat findViewById.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public TextView nameText;
        public TextView timeAgoText;
        public TextView durationText;
        public View itemView;
        public ImageView cloudIcon;
        public ImageView sourceIcon;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            typeIcon = (ImageView) itemView.findViewById(R.id.dm);
            nameText = (TextView) itemView.findViewById(R.id.dn);
            timeAgoText = (TextView) itemView.findViewById(R.id.dp);
            sourceIcon = (ImageView) itemView.findViewById(R.id.ej);
            durationText = (TextView) itemView.findViewById(R.id.dq);
            cloudIcon = (ImageView) itemView.findViewById(R.id.dr);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface AddRecordListener {
        public void onItemLongClick(View view, int position);
    }

    public interface CloudUploadListener {
        public void onCloudButtonClick(int position);
    }
}
