/*
 * Shows recordings as selectable cards in a RecyclerView, with name or number, date, length,
 * direction, cloud status and a selection mark. The six icons are loaded once in the constructor
 * and reused for every row. A tap reports the row position from the view's tag to one
 * OnItemCheckListener. The adapter never changes isSelected itself, so the mark changes only after
 * the caller updates the bean and the row is bound again.
 */
package app.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	private SimpleDateFormat dateFormat = null;
	private List<RecordBean> records;
	private OnItemCheckListener itemClickListener = null;
	private Drawable selectedIcon;
	private Drawable unselectedIcon;
	private Drawable incomingIcon;
	private Drawable outgoingIcon;
	private final Context context;
	private final Drawable cloudSyncedIcon;
	private final Drawable cloudDefaultIcon;

	public RecordAdapter2(Context context, List<RecordBean> records) {
		this.context = context;
		this.records = records;
		this.dateFormat = new SimpleDateFormat("yyyy/MM/dd/ HH:mm", Locale.ENGLISH);

		// Loaded through the application context rather than the constructor's context. The same
		// Drawable instances are then assigned to every row.
		selectedIcon = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.n5);
		unselectedIcon = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.n9);
		incomingIcon = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.gm);
		outgoingIcon = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.gq);
		cloudSyncedIcon = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.js);
		cloudDefaultIcon = DrawableHelper.getDrawable(AppContextHolder.getAppContext(), R.drawable.hd);
	}

	public void setOnItemClickListener(OnItemCheckListener onChildItemClickListener) {
		itemClickListener = onChildItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cr, parent, false);
		view.setOnClickListener(this);
		return new RecordCardViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		RecordCardViewHolder realHolder = (RecordCardViewHolder) holder;

		// Needed because onClick reads the position back from this tag.
		realHolder.itemView.setTag(position);

		if (!TextUtils.isEmpty(records.get(position).contactName)) {
			realHolder.nameText.setText(records.get(position).contactName);
		} else {
			realHolder.nameText.setText(records.get(position).phoneNumber);
		}

		// The last card hides its container view. Every other card shows it again, because a
		// recycled view may arrive with it hidden.
		if (position == records.size() - 1) {
			realHolder.container.setVisibility(View.GONE);
		} else {
			realHolder.container.setVisibility(View.VISIBLE);
		}
		realHolder.dateText.setText(dateFormat.format(new Date(records.get(position).recordTime)));
		// Shown as mm:ss, or h:mm:ss from an hour on.
		realHolder.durationText.setText(CallUtils.formatRecordInterval(records.get(position).recordInterval));

		// Each bind sets the mark from isSelected, so a recycled view never keeps another row's
		// mark.
		if (records.get(position).isSelected) {
			realHolder.selectIcon.setImageDrawable(selectedIcon);
		} else {
			realHolder.selectIcon.setImageDrawable(unselectedIcon);
		}

		// Here recordType 0 gets outgoingIcon and 1 gets incomingIcon; any other value keeps the
		// icon from the previous bind.
		if (records.get(position).recordType == 0) {
			realHolder.typeIcon.setImageDrawable(outgoingIcon);
		} else if (records.get(position).recordType == 1) {
			realHolder.typeIcon.setImageDrawable(incomingIcon);
		}

		// cloudType 1 shows no cloud icon. 2 uses cloudSyncedIcon, and anything else uses
		// cloudDefaultIcon.
		if (records.get(position).cloudType != 1) {
			if (records.get(position).cloudType == 2) {
				realHolder.cloudIcon.setImageDrawable(cloudSyncedIcon);
			} else {
				realHolder.cloudIcon.setImageDrawable(cloudDefaultIcon);
			}
		} else {
			// Clears the image instead of changing visibility, so a recycled view drops any cloud
			// image it showed before.
			realHolder.cloudIcon.setImageDrawable(null);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return records == null ? 0 : records.size();
	}

	@Override
	public void onClick(View v) {
		DebugLog.log("onClick");
		if (itemClickListener != null) {
			// Throws if the view carries no Integer tag; only row views bound above carry one.
			itemClickListener.onItemClick(v, (int) v.getTag());
		}
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	public static class RecordCardViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public TextView dateText;
		public TextView durationText;
		public LinearLayout container;
		public View itemView;
		public ImageView typeIcon;
		public ImageView cloudIcon;
		public ImageView selectIcon;

		public RecordCardViewHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;

			nameText = (TextView) itemView.findViewById(R.id.r_);
			dateText = (TextView) itemView.findViewById(R.id.ra);
			durationText = (TextView) itemView.findViewById(R.id.rc);
			container = (LinearLayout) itemView.findViewById(R.id.qk);
			typeIcon = (ImageView) itemView.findViewById(R.id.r9);
			cloudIcon = (ImageView) itemView.findViewById(R.id.rb);
			selectIcon = (ImageView) itemView.findViewById(R.id.r8);
		}
	}

	public interface OnItemCheckListener {
		public void onItemClick(View view, int position);
	}
}
