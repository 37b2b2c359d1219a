package app.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.BlackNumberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the ignore list, the contacts-only list and the two contact pickers. A bean's isGone
 * hides its check mark (stored lists outside edit mode), isSelect chooses the checked image, and
 * sort (a letter or "#", set for contacts) heads the first row of each letter group.
 */
public class BlackNumberAdapter extends RecyclerView.Adapter<BlackNumberAdapter.Holder> {

    /**
     * setItems keeps the caller's list object itself, so later changes to that list show on the
     * next bind.
     */
    private List<BlackNumberBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * The view is not told of the change. A null list gives no rows.
     */
    public void setItems(List<BlackNumberBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Position of the first row whose letter group starts with the given letter, -1 if none.
     */
    public int findPositionByInitial(char initial) {
        // First match in list order, comparing the first letter of sort without regard to case;
        // rows with a null or empty sort are skipped.
        for (int i = 0; i < getItemCount(); i++) {
            String sort = items.get(i).sort;
            if (sort != null && sort.length() > 0 && Character.toUpperCase(sort.charAt(0)) == Character.toUpperCase(initial)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_black_number_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        BlackNumberBean bean = items.get(position);
        holder.nameText.setText(bean.name);
        holder.numberText.setText(bean.number);
        // A header shows where sort differs from the row above. Rows with a null sort never get
        // one, and items must be grouped by sort for one header per letter.
        boolean firstOfGroup = bean.sort != null
                && (position == 0 || !bean.sort.equals(items.get(position - 1).sort));
        // Both branches set visibility because a recycled holder keeps the state of the last row
        // it showed.
        if (firstOfGroup) {
            holder.letterText.setText(bean.sort);
            holder.letterText.setVisibility(View.VISIBLE);
        } else {
            holder.letterText.setVisibility(View.GONE);
        }
        holder.checkIcon.setVisibility(bean.isGone ? View.GONE : View.VISIBLE);
        holder.checkIcon.setImageResource(bean.isSelect ? R.drawable.n5 : R.drawable.n9);

        // Listeners are set again on every bind. getAdapterPosition is read at click time, so it
        // gives the row's current position, which may be NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // true consumes the long press so no click follows it; false lets the click
                // through.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is null after setItems(null).
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letterText;
        final TextView nameText;
        final TextView numberText;
        final ImageView checkIcon;

        Holder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.settings_item_letter);
            nameText = (TextView) itemView.findViewById(R.id.settings_item_name);
            numberText = (TextView) itemView.findViewById(R.id.settings_item_number);
            checkIcon = (ImageView) itemView.findViewById(R.id.settings_item_check);
        }
    }
}
