/*
 * Shows one text row per CityBean, using its classname, and reports taps by position. setList
 * swaps in a new list and redraws all rows, and a list that was never set counts as zero rows. The
 * whole item view of each row is clickable. A tap calls onclick with the row index, so the
 * listener has to look the city up in its own reference to the same list.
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
import com.lc.bererjiankang.model.CityBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseCityAdapter extends RecyclerView.Adapter<ChooseCityAdapter.ViewHolder> {
    /**
     * Held by reference; positions sent to the listener index into this same list.
     */
    private List<CityBean> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<CityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ChooseCityAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_city_letter)
        TextView item_city_letter;
        @BoundView(R.id.item_city)
        TextView item_city;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds both TextView fields by id; only item_city gets text in onBindViewHolder.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city, null);
        // Scales the inflated row once, when the holder is created, not on each rebind.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        CityBean cityBean = list.get(position);
        viewHolder.item_city.setText(cityBean.classname);
        // The click target is the whole row, so a tap anywhere on it selects that city.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is captured when the row is bound, and the listener gets that
                    // value.
                    onItemClickListener.onclick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Before the first setList the list is null, and the adapter shows no rows.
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
