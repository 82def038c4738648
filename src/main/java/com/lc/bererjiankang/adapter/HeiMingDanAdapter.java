/*
 * Shows a list of HeiMingDanBean entries, each row with a circle-cropped avatar, a name and a
 * cancel text. The constructor registers Holder with the AppRecyclerAdapter base, which inflates
 * the layout named by resourceId and fills the @BoundView fields before load runs. Tapping cancel
 * hands that row's item back to the enclosing adapter's deleteHei. deleteHei posts the item's id
 * and removes the row from the adapter's list only after the request reports success.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.HeiMingDanPost;
import com.lc.bererjiankang.model.HeiMingDanBean;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class HeiMingDanAdapter extends AppRecyclerAdapter {
    private Context context;

    public HeiMingDanAdapter(Context context) {
        super(context);
        // List entries of class HeiMingDanBean are drawn by Holder.
        addItemHolder(HeiMingDanBean.class, Holder.class);
    }

    public static class Holder extends ViewHolder<HeiMingDanBean> {
        @BoundView(R.id.item_heimigndan_iv)
        private ImageView item_heimigndan_iv;
        @BoundView(R.id.item_heimigndan_tv_name)
        private TextView item_heimigndan_tv_name;
        @BoundView(R.id.item_heimigndan_tv_cancel)
        private TextView item_heimigndan_tv_cancel;


        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_heimingdan;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, final HeiMingDanBean item) {

            Log.e("adapter"," item:  "+item.toString());
            // If the avatar URL fails to load, the touxiang mipmap is shown instead.
            Glide.with(context).load(item.avatar).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang)
                    .into(item_heimigndan_iv);
            item_heimigndan_tv_name.setText(item.cnname);

            // The listener captures the item of this bind, so a reused row always acts on the item
            // it currently shows. The cast requires that the holder was created by a
            // HeiMingDanAdapter.
            item_heimigndan_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HeiMingDanAdapter) adapter).deleteHei(item);
                }
            });
        }
    }

    /**
     * Sends the item's id as pid with type "2". The row is taken out of getList() only in
     * onSuccess, so a failed request leaves it in place. onEnd shows whatever toast text the
     * callback receives.
     */
    private void deleteHei(final HeiMingDanBean item){
        HeiMingDanPost heiMingDanPost=new HeiMingDanPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String info) throws Exception {
                super.onSuccess(toast, type, o, info);
                getList().remove(item);
                // Rebinds every row, not just the neighbours of the removed one.
                notifyDataSetChanged();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        heiMingDanPost.pid=item.id;
        heiMingDanPost.type="2";
        heiMingDanPost.execute();
    }
}
