/*
 * Plain RecyclerView adapter for reply rows. Each HuiFuItem is shown as its title, " :" and its
 * content in one text view, and a tap on the row reports its position to an optional listener.
 * setList swaps in the caller's list and refreshes, and until then getItemCount returns 0, so no
 * row is bound.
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
import com.lc.bererjiankang.model.HuiFuItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HuiFuAdapter extends RecyclerView.Adapter<HuiFuAdapter.ViewHolder> {
    private Context context;
    private List<HuiFuItem> list;

    /**
     * Keeps the caller's list by reference, not a copy, so later changes to it appear only after
     * another notify call.
     */
    public void setList(List<HuiFuItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HuiFuAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent and then passed to the screen-scale helper's loadViewGroup
        // before the holder is built.
        View view = LayoutInflater.from(context).inflate(R.layout.item_huifu, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HuiFuItem item = list.get(position);
        // For example, title "A" and content "ok" show as "A :ok".
        holder.item_pinglun_tv.setText(item.title + " :" + item.content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    // Reports the position captured at bind time, and does nothing while no
                    // listener is set.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_pinglun_tv)
        TextView item_pinglun_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BoundView fields from itemView, so item_pinglun_tv is ready before the
            // first bind.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setList is called, counts as an empty list.
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
