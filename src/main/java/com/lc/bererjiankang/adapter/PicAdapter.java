/*
 * Shows a list of image URLs in a RecyclerView, one image per item, with a click callback that
 * reports the position. The list starts as null, so getItemCount reports 0 until setList supplies
 * one. setList swaps the reference and asks for a full redraw. Each holder finds its ImageView
 * through the BoundView helper when it is built.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * Keeps the caller's own list, so later changes to that list show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<String> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public PicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
        // Applies the screen-scaling helper to each newly inflated item before it is wrapped in a
        // holder.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        String picUrl = list.get(position);
        Log.e("PicAdapter","pic:"+this.list.get(position));

        // Each transform replaces the one before, so the rounded one, which crops to the centre
        // itself, comes last.
        Glide.with(context)
                .load(picUrl)
                .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                .placeholder(R.mipmap.zhanweitu)
                .centerCrop()
                .transform(new GlideRoundTransform(context,5))
                .into(viewHolder.item_photo_iv);

        // Replaced on every bind so the click captures the position passed to this call.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Covers the time before setList, while list is still null; an empty list also gives 0.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_photo_iv)
        ImageView item_photo_iv;

       public ViewHolder(@NonNull View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }


    /**
     * Null until setOnItemClickListener, and taps are dropped while it is null.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int i);
    }
}
