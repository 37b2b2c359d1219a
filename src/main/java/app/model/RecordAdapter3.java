/*
 * Binds RecordBean entries to list rows that show a type icon, a relative or absolute record time,
 * the recording duration and a cloud-state icon. Each row's root view is tagged with its position
 * when bound. The adapter handles row clicks and long clicks itself and forwards them, with that
 * position, to optional listeners, while taps on the cloud icon go to the ActionListener.
 */
package app.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener,View.OnLongClickListener{
    private Context context;
    private List<RecordBean> records;
    private SimpleDateFormat dateFormat;
    private ItemClickListener itemClickListener = null;
    private ItemLongClickListener itemLongClickListener = null;
    /**
     * Called on every cloud-icon tap; setActionListener ignores null, so once set it stays set.
     */
    private ActionListener actionListener = null;

    public RecordAdapter3(Context context){
        this.context = context;
        // Absolute format used for rows more than a day old or not in the past, shown in the
        // default time zone.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
    }

    /**
     * Stores the caller's list by reference and does not notify the adapter. getItemCount reads
     * this list directly, so it has to be set before the adapter is first asked for a count.
     */
    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each inflated row gets this adapter as its click and long-click handler. The position is
        // read from the tag set at bind time, so a recycled row reports its current position.
        View v = LayoutInflater.from(context).inflate(R.layout.cf, parent, false);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.rootView.setTag(position);
            RecordBean bean = records.get(position);
            // The age in milliseconds picks the label: up to 60,000 shows seconds, up to one hour
            // shows minutes, up to one day shows hours, and anything else, including zero or a
            // future time, shows the absolute date. For example, a diff of 150,000 falls in the
            // second branch and shows 2 with R.string.gx, and 7,200,000 shows 2 with R.string.g_.
            long diff = System.currentTimeMillis() - bean.recordTime;
            if (diff > 0 && diff <= 1000*60){
                viewHolder.timeLabel.setText((int)(diff/1000)+" "+ this.context.getResources().getString(R.string.io));
            }else if (diff > 60 && diff <= 1000*60*60){
                viewHolder.timeLabel.setText((int)(diff/(1000*60))+" "+ this.context.getResources().getString(R.string.gx));
            }else if (diff > 1000*60*60  && diff <= 1000*60*60*24){
                viewHolder.timeLabel.setText((int)(diff/(1000*60*60))+" "+ this.context.getResources().getString(R.string.g_));
            }else {
                viewHolder.timeLabel.setText(dateFormat.format(new Date(bean.recordTime)));
            }

            // recordInterval is shown as mm:ss, or h:mm:ss from an hour on.
            viewHolder.durationLabel.setText(CallUtils.formatRecordInterval(bean.recordInterval));

            // cloudType 0 and cloudType 2 each show their own drawable, and any other value hides
            // the icon; each branch sets visibility, so a recycled row never keeps the previous
            // item's state.
            if (bean.cloudType == 0){
                viewHolder.cloudIcon.setVisibility(View.VISIBLE);
                viewHolder.cloudIcon.setImageResource(R.drawable.hd);
            }else if (bean.cloudType == 2){
                viewHolder.cloudIcon.setVisibility(View.VISIBLE);
                viewHolder.cloudIcon.setImageResource(R.drawable.js);
            }else {
                viewHolder.cloudIcon.setVisibility(View.GONE);
            }

            // recordType 0 picks one icon; every other value picks the other.
            if (bean.recordType == 0){
                viewHolder.typeIcon.setImageResource(R.drawable.gp);
            }else {
                viewHolder.typeIcon.setImageResource(R.drawable.gn);
            }

            // A new listener is attached on each bind. It captures the bound position and replaces
            // the listener left by the row's previous item.
            viewHolder.cloudIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(v,(Integer)v.getTag());
        }
        // Returning true consumes the long press, so the row's ordinary click does not also fire,
        // even when no long-click listener is set.
        return true;
    }

    public void setActionListener(ActionListener actionListener) {
        if (actionListener != null){
            this.actionListener = actionListener;
        }
    }

    /**
     * Unlike setActionListener, this accepts null, which turns row clicks into no-ops.
     */
    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener){
        this.itemLongClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public ImageView typeIcon;
        public ImageView cloudIcon;
        public TextView timeLabel;
        public TextView durationLabel;

        /**
         * Looks up the four child views once per inflated row, so binding never searches the
         * layout again.
         */
        public ViewHolder(View view){
            super(view);

            this.rootView = view;
            typeIcon = (ImageView)view.findViewById(R.id.df);
            timeLabel = (TextView)view.findViewById(R.id.dp);
            cloudIcon = (ImageView)view.findViewById(R.id.dr);
            durationLabel = (TextView)view.findViewById(R.id.dq);
        }
    }

    public interface ItemLongClickListener{
        void onItemLongClick(View view,int position);
    }

    public interface ItemClickListener{
        void onItemClick(View v, int position);
    }

    public interface ActionListener{
        void onAction(int position);
    }

}
