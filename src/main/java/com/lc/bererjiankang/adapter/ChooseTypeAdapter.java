/*
 * Shows GoodTypeItem titles as text rows, reusing the reason row layout, and marks chosen entries
 * by text colour. setList replaces the list and redraws all rows, and a null list counts as zero
 * rows. Binding reads isChooice to pick green or dark text. A tap only reports the position. To
 * move the highlight, the listener has to change isChooice on the items and call setList or notify
 * again.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.GoodTypeItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseTypeAdapter extends RecyclerView.Adapter<ChooseTypeAdapter.ViewHolder> {
    private List<GoodTypeItem> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<GoodTypeItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ChooseTypeAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_reason)
        TextView item_reason;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Same layout and view id as the reason picker, so both lists look alike.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_reason, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        GoodTypeItem goodTypeItem = list.get(position);
        viewHolder.item_reason.setText(goodTypeItem.title);
        // Both branches set a colour because recycled views keep the last colour given; with only
        // the green branch, an unchosen row could stay green.
        if (goodTypeItem.isChooice) {
            viewHolder.item_reason.setTextColor(context.getResources().getColor(R.color.green_40be3e));
        } else {
            viewHolder.item_reason.setTextColor(context.getResources().getColor(R.color.black_333));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The flag is not changed here; the selection is updated only by whoever
                    // handles this callback.
                    onItemClickListener.onclick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Before setList the list is null and nothing is drawn.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onclick(int position);
    }


}
