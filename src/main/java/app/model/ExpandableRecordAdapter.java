/*
 * Shows a RecyclerView of RecordListBean entries of two kinds: title rows and group rows. Each
 * group holds a list of RecordBean that appears in a nested RecyclerView driven by RecordAdapter3.
 * A group row shows a name or number, a count, a cloud icon and an expand arrow, and tapping it
 * opens or closes the nested list. Expanded state lives in a map keyed by adapter position and is
 * set to false the first time a position is bound. Clicks, long clicks and actions inside a nested
 * list are forwarded through three listener interfaces with both the group position and the child
 * position.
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
import com.eltaria.recorder.pro.bean.RecordListBean;
import com.eltaria.recorder.pro.modules.mainscreen.adapter.LinearLayoutManagerPlus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableRecordAdapter extends RecyclerView.Adapter {
    
    private Context context;
    private List<RecordListBean> records;
    /**
     * Keyed by adapter position rather than by record, and not cleared by setRecords, so after new
     * records arrive each position keeps the state it had before.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>(); // 保存展开状态
    private OnChildClickListener childClickListener = null;
    private OnChildPositionListener childPositionListener = null;
    private OnChildLongClickListener childLongClickListener = null;

    public ExpandableRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference, so the caller must notify the adapter of any change. It must be
     * called before the RecyclerView asks for the item count.
     */
    public void setRecords(List<RecordListBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types come from getItemViewType: 0 means a title row, and any other value means a
        // group row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.ch, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cg, parent, false);
            holder = new ExpandableViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // records must be non-null and must hold this position.
        final RecordListBean record = records.get(position);
        
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder h = (TitleViewHolder) holder;
            h.rootView.setTag(position);
            // An empty title leaves whatever text the recycled view already had.
            if (!TextUtils.isEmpty(record.title)) {
                h.titleText.setText(record.title);
            }
        } else if (holder instanceof ExpandableViewHolder) {
            final ExpandableViewHolder h = (ExpandableViewHolder) holder;
            h.rootView.setTag(position);

            // The contact name is used only when it is non-empty and still differs from the number
            // once spaces are removed. Name "555 0100" with number "5550100" counts as equal, so
            // the number and the other icon are shown.
            if (!TextUtils.isEmpty(record.name) && !CallUtils.removeSpaces(record.name).equals(CallUtils.removeSpaces(record.number))) {
                h.typeIcon.setImageResource(R.drawable.nr);
                h.nameText.setText(record.name);
            } else {
                h.typeIcon.setImageResource(R.drawable.nl);
                h.nameText.setText(record.number);
            }

            // durationText显示录音数量
            if (record.beans != null && record.beans.size() > 0) {
                h.durationText.setVisibility(View.VISIBLE);
                h.durationText.setText("(" + record.beans.size() + ")");
            } else {
                h.durationText.setVisibility(View.GONE);
            }
            
            // 有cloudType不为1的录音时显示cloud图标
            boolean shouldShowCloudIcon = false;
            if (record.beans != null) {
                // One bean with a cloudType other than 1 is enough to show the icon. A null or
                // empty bean list leaves it hidden.
                for (RecordBean bean : record.beans) {
                    if (bean.cloudType != 1) {
                        shouldShowCloudIcon = true;
                    }
                }

                // A recycled holder already has a nested adapter and layout manager, so only its
                // data is swapped and refreshed. A fresh holder gets both created here, once.
                RecordAdapter3 adapter = (RecordAdapter3) h.childList.getAdapter();
                if (adapter == null) {
                    adapter = new RecordAdapter3(context);
                    adapter.setRecords(record.beans);
                    LinearLayoutManagerPlus layoutManager = new LinearLayoutManagerPlus(context);
                    // Auto-measure lets the nested list size itself to its content inside the
                    // outer row.
                    layoutManager.setAutoMeasureEnabled(true);
                    h.childList.setLayoutManager(layoutManager);
                    h.childList.setAdapter(adapter);
                } else {
                    adapter.setRecords(record.beans);
                    adapter.notifyDataSetChanged();
                }
                // 设置子项点击监听器
                adapter.setItemClickListener(new RecordAdapter3.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position2) {
                        if (childClickListener != null) {
                            childClickListener.onChildClick(view, position, position2);
                        }
                    }
                });

                adapter.setItemLongClickListener(new RecordAdapter3.ItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position2) {
                        DebugLog.logWithTag("expand", "childPosition:" + position2);
                        DebugLog.logWithTag("expand", "onChildLongItemClickListener:" + childLongClickListener);
                        if (ExpandableRecordAdapter.this.childLongClickListener != null) {
                            ExpandableRecordAdapter.this.childLongClickListener.onChildLongClick(view, position, position2);
                        }
                    }
                });

                // Unlike the click listeners, this callback reports only the two positions and no
                // view.
                adapter.setActionListener(new RecordAdapter3.ActionListener() {
                    @Override
                    public void onAction(int childPosition) {
                        if (childPositionListener != null) {
                            childPositionListener.onChildPositionClick(position, childPosition);
                        }
                    }
                });
            } 

            if (shouldShowCloudIcon) {
                h.cloudIcon.setVisibility(View.VISIBLE);
            } else {
                h.cloudIcon.setVisibility(View.GONE);
            }

            // 当有录音文件时才显示expand的箭头
            if (record.beans != null && record.beans.size() > 0) {
                h.expandIcon.setVisibility(View.VISIBLE);
            } else {
                h.expandIcon.setVisibility(View.GONE);
            }

            // 设置展开状态
            if (expandedStates.containsKey(position)) {
                if (expandedStates.get(position)) {
                    h.childList.setVisibility(View.VISIBLE);
                    h.expandIcon.setImageResource(R.drawable.fv);
                } else {
                    h.childList.setVisibility(View.GONE);
                    h.expandIcon.setImageResource(R.drawable.fy);
                }
            } else {
                expandedStates.put(position, false);
                h.childList.setVisibility(View.GONE);
                h.expandIcon.setImageResource(R.drawable.fy);
            }

            // The handler is replaced on every bind. A click changes both the map and the views
            // directly, without a rebind, so the state is still there after scrolling away and
            // back.
            h.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.logWithTag("expand", "onClick");
                    int position2 = (int) v.getTag();
                    if (records.get(position2).beans != null 
                            && records.get(position2).beans.size() > 0) {
                        // The entry is never null here, because binding already stored one for
                        // this position.
                        if (expandedStates.get(position)) {
                            h.childList.setVisibility(View.GONE);
                            expandedStates.put(position, false);
                            h.expandIcon.setImageResource(R.drawable.fy);
                        } else {
                            h.childList.setVisibility(View.VISIBLE);
                            expandedStates.put(position, true);
                            h.expandIcon.setImageResource(R.drawable.fv);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置子项点击监听器
     */
    public void setOnChildClickListener(OnChildClickListener listener) {
        // Null is ignored, so a listener cannot be cleared once set. The other two setters below
        // behave the same way.
        if (listener != null) {
            this.childClickListener = listener;
        }
    }

    /**
     * 设置展开项点击监听器
     */
    public void setOnChildPositionListener(OnChildPositionListener listener) {
        if (listener != null) {
            this.childPositionListener = listener;
        }
    }

    /**
     * 设置子项长按监听器
     */
    public void setOnChildLongClickListener(OnChildLongClickListener listener) {
        if (listener != null) {
            this.childLongClickListener = listener;
        }
    }

    @Override
    public int getItemCount() {
        // Throws if setRecords has not been called.
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isTitleType picks the layout: true gives type 0 and the title layout, and false gives
        // type 1 and the group layout.
        return records.get(position).isTitleType ? 0 : 1;
    }

    public class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView typeIcon;
        public TextView nameText;
        public TextView durationText;
        public ImageView expandIcon;
        public ImageView cloudIcon;
        public RecyclerView childList;

        public ExpandableViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            typeIcon = (ImageView) itemView.findViewById(R.id.dm);
            nameText = (TextView) itemView.findViewById(R.id.dn);
            durationText = (TextView) itemView.findViewById(R.id.qb);
            expandIcon = (ImageView) itemView.findViewById(R.id.qc);
            cloudIcon = (ImageView) itemView.findViewById(R.id.dr);
            childList = (RecyclerView) itemView.findViewById(R.id.qd);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.i1);
        }
    }

    /**
     * 子项点击监听器接口
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int groupPosition, int childPosition);
    }

    /**
     * 展开项点击监听器接口
     */
    public interface OnChildPositionListener {
        void onChildPositionClick(int groupPosition, int childPosition);
    }

    /**
     * 子项长按监听器接口
     */
    public interface OnChildLongClickListener {
        void onChildLongClick(View view, int groupPosition, int childPosition);
    }

    /**
     * Searches only group rows and skips title rows even when their title matches. Returns the
     * first matching index, or -1 when nothing matches or title is null.
     */
    public int findPositionByTitle(String title) {
        for (int i = 0; i < records.size(); i++) {
            RecordListBean recordListBean = records.get(i);
            if (!TextUtils.isEmpty(recordListBean.title) && !recordListBean.isTitleType) {
                if (recordListBean.title.equals(title)) {
                    DebugLog.logWithTag("ForSelection", "title:" + recordListBean.title);
                    return i;
                }
            }
        }
        return -1;
    }
}
