/*
 * Shows a list of local image file paths as rounded thumbnails, each with its own delete icon. The
 * caller hands over the paths through setList, which replaces the backing list and redraws every
 * row; getItemCount treats a list that was never set as empty. Binding turns each path into a file
 * URI and lets Glide load it. A tap on a delete icon only reports that row's position to the
 * registered listener, which is left to change the list and call setList again.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class AddPicAdapter extends RecyclerView.Adapter<AddPicAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so edits to the caller's list appear only after setList or
     * another notify call.
     */
    private List<String> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AddPicAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_photo_iv)
        ImageView item_photo_iv;
        @BoundView(R.id.item_photo_iv_delete)
        ImageView item_photo_iv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills both annotated ImageView fields from itemView by their resource ids; without
            // this call they stay null when bound.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_add, null);
        // Runs the screen-scaling helper over the freshly inflated tree, so each row is scaled
        // once per holder rather than on every bind.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Uri uri = Uri.parse("file://" + list.get(position));
        // One drawable serves as both placeholder and error image; the transform rounds corners
        // with 5 as its argument.
        Glide.with(context).load(uri).error(context.getResources().getDrawable(R.mipmap.zhanweitu)).placeholder(R.mipmap.zhanweitu)
                .transform(new GlideRoundTransform(context, 5)).into(viewHolder.item_photo_iv);
        viewHolder.item_photo_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnItemClickListener has been called does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setList, yields zero rows instead of failing.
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
        void onItemClick(int position);
    }

}
