/*
 * Lists the user's topics and lets the user change their status. Holder.load fills in the avatar,
 * name, time and title, and shows or hides the menu area according to the adapter's isShow flag.
 * Tapping that area opens a PopupUtil operation menu whose delete, up and down choices call
 * setMyStatus. setMyStatus sends MyStatusPost and, on success, posts REFRESH_MY_HUATI_LIST on the
 * default EventBus instead of editing this adapter, so any subscribing screen reloads the list.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.MyStatusPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode;
import com.lc.bererjiankang.model.MyHuaTiItem;
import com.lc.bererjiankang.util.PopupUtil;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class MyHuaTiAdapter extends AppRecyclerAdapter {
    private Context context;
    /**
     * Starts true, so the menu area shows unless setType(false) is called.
     */
    private boolean isShow = true;

    public MyHuaTiAdapter(Context context) {
        super(context);
        addItemHolder(MyHuaTiItem.class, Holder.class);
    }

    /**
     * The flag is read only inside load. A change therefore affects rows bound after the call,
     * while rows already on screen keep their old state until the list is rebound.
     */
    public void setType(boolean isShow){
        this.isShow = isShow;
    }


    public static class Holder extends AppRecyclerAdapter.ViewHolder<MyHuaTiItem> {
        @BoundView(R.id.item_my_huati_cv)
        private CardView itemMyHuatiCv;
        @BoundView(R.id.item_my_huati_iv)
        private ImageView itemMyHuatiIv;
        @BoundView(R.id.item_my_huati_name_tv)
        private TextView itemMyHuatiNameTv;
        @BoundView(R.id.item_my_huati_time_tv)
        private TextView itemMyHuatiTimeTv;
        @BoundView(R.id.item_my_huati_content_tv)
        private TextView itemMyHuatiContentTv;
        @BoundView(R.id.item_my_huati_dian_ll)
        private LinearLayout itemMyHuatiDianLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_huati;
        }

        @Override
        public void load(int i, final MyHuaTiItem myHuaTiItem) {
            Glide.with(context).load(myHuaTiItem.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.touxiang).into(itemMyHuatiIv);
            itemMyHuatiNameTv.setText(myHuaTiItem.cnname);
            itemMyHuatiTimeTv.setText(myHuaTiItem.create_time);
            itemMyHuatiContentTv.setText(myHuaTiItem.title);

            // The flag is read through the holder's inherited adapter, cast to MyHuaTiAdapter.
            // When the menu is hidden, the content text's margins are set to 25, 30, 30, 30
            // through ScaleScreenHelperFactory.
            if (((MyHuaTiAdapter) adapter).isShow){
                itemMyHuatiDianLl.setVisibility(View.VISIBLE);
            }else {
                itemMyHuatiDianLl.setVisibility(View.GONE);
                ScaleScreenHelperFactory.getInstance().loadViewMargin(itemMyHuatiContentTv,25,30,30,30);
            }

            itemMyHuatiDianLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored on the tapped menu area, and the topic's is_status is
                    // passed to showOperation along with the listener.
                    new PopupUtil(context,itemMyHuatiDianLl).showOperation(new PopupUtil.OnChooseOperationListener() {
                        @Override
                        public void onChooseDelete() {
                            setMyStatus(myHuaTiItem.id,2,1);
                        }

                        @Override
                        public void onChooseUp() {
                            setMyStatus(myHuaTiItem.id,2,2);
                        }

                        @Override
                        public void onChooseDown() {
                            setMyStatus(myHuaTiItem.id,2,3);
                        }
                    },myHuaTiItem.is_status);
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }

    /**
     * This method is static and holds no adapter reference. Every call shown here passes type 2,
     * with check set to 1 for delete, 2 for up and 3 for down; for example, choosing up sends id,
     * type 2, check 2.
     */
    private static  void setMyStatus(String id,int type,int check){
        MyStatusPost post = new MyStatusPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                Event<String> event =new Event<>(EventbusCaseCode.EventCode.REFRESH_MY_HUATI_LIST);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        post.id = id;
        post.check = check;
        post.type = type;
        post.execute();
    }
}
