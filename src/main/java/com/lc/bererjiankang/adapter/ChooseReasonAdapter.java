/*
 * Shows after-sale reason titles from a list of OrderSaleItem.OrderSaleReason entries and reports
 * which row was tapped. setList replaces the list and redraws all rows, and a null list counts as
 * zero rows. Each row's whole item view is clickable. A tap passes the bound position to onclick
 * on the registered listener, so the caller reads the chosen reason from its own list by that
 * index.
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
import com.lc.bererjiankang.model.OrderSaleItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseReasonAdapter extends RecyclerView.Adapter<ChooseReasonAdapter.ViewHolder> {
    /**
     * Held by reference; the caller's list and this field point to the same entries.
     */
    private List<OrderSaleItem.OrderSaleReason> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<OrderSaleItem.OrderSaleReason> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ChooseReasonAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_reason)
        TextView item_reason;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds item_reason by id; without this the text view is null at bind time.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_reason, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // Scaling is applied once per created holder, so recycled rows keep their scaled sizes.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        OrderSaleItem.OrderSaleReason orderSaleReason = list.get(position);
        // Only the title is shown; the other fields of the reason are left to whoever handles the
        // tap.
        viewHolder.item_reason.setText(orderSaleReason.title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets the row index, not the reason object, and has to look the
                    // entry up itself.
                    onItemClickListener.onclick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows instead of a null dereference.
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
