/*
 * Lists MyShiPinItem entries as cards showing an image, name, time and title. Tapping a card opens
 * KeChengDetailActivity for item.id. Tapping the dots area opens a PopupUtil menu whose three
 * choices send MyStatusPost with check 1, 2 or 3. A successful request posts REFRESH_MY_VIDEO_LIST
 * on the default EventBus so a subscriber can reload the list, and the end of the request shows
 * its toast. The adapter's isShow flag, read by each Holder at bind time, decides whether the menu
 * trigger appears.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.KeChengDetailActivity;
import com.lc.bererjiankang.conn.MyStatusPost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode;
import com.lc.bererjiankang.model.MyShiPinItem;
import com.lc.bererjiankang.util.PopupUtil;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

public class MyShiPinAdapter extends AppRecyclerAdapter {
    private Context context;
    /**
     * Defaults to true, so the menu trigger shows unless setType(false) is called.
     */
    private boolean isShow = true;

    public MyShiPinAdapter(Context context) {
        super(context);
        addItemHolder(MyShiPinItem.class, Holder.class);
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old visibility until they are
     * rebound. Call it before the data is set, or refresh the list afterwards.
     */
    public void setType(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Static so the static Holder can call it without any adapter state. Callers always pass type
     * 1. check follows the menu choice: delete gives 1, up gives 2, down gives 3.
     */
    private static void setMyStatus(String id, int type, int check) {
        MyStatusPost myStatusPost = new MyStatusPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String obj) throws Exception {
                super.onSuccess(toast, type, o, obj);
                // The refresh event is posted only in onSuccess, so a failed request leaves the
                // list as it is while onEnd still shows the toast.
                Event event = new Event<>(EventbusCaseCode.EventCode.REFRESH_MY_VIDEO_LIST);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        myStatusPost.id = id;
        myStatusPost.check = check;
        myStatusPost.type = type;
        myStatusPost.execute();
    }

    public static class Holder extends ViewHolder<MyShiPinItem> {

        @BoundView(R.id.item_my_shipin_cv)
        private CardView itemMyShipinCv;
        @BoundView(R.id.item_my_shipin_iv)
        private ImageView itemMyShipinIv;
        @BoundView(R.id.item_my_shipin_name_tv)
        private TextView itemMyShipinNameTv;
        @BoundView(R.id.item_my_shipin_time_tv)
        private TextView itemMyShipinTimeTv;
        @BoundView(R.id.item_my_shipin_title_tv)
        private TextView itemMyShipinTitleTv;
        @BoundView(R.id.item_my_shipin_dian_ll)
        private LinearLayout itemMyShipinDianLl;

        @Override
        public int resourceId() {
            return R.layout.item_my_shipin;
        }

        @Override
        public boolean reuse() {
            return true;
        }


        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

        }


        @Override
        public void load(int position, final MyShiPinItem item) {
            // Shows the zwt_cx placeholder while loading and zw_banner on error, and rounds
            // corners through GlideRoundTransform with 5 as its second argument.
            Glide.with(context).load(item.picurl).error(context.getResources().getDrawable(R.mipmap.zw_banner)).placeholder(R.mipmap.zwt_cx).transform(new GlideRoundTransform(context, 5)).into(itemMyShipinIv);
            itemMyShipinNameTv.setText(item.cnname);
            itemMyShipinTimeTv.setText(item.create_time);
            itemMyShipinTitleTv.setText(item.title);

            if (((MyShiPinAdapter) adapter).isShow) {
                itemMyShipinDianLl.setVisibility(View.VISIBLE);
            } else {
                itemMyShipinDianLl.setVisibility(View.GONE);
            }

            itemMyShipinCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, KeChengDetailActivity.class).putExtra("id", item.id));
                }
            });

            itemMyShipinDianLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the dots view, and item.is_status is passed along
                    // to showOperation together with the listener.
                    new PopupUtil(context, itemMyShipinDianLl).showOperation(new PopupUtil.OnChooseOperationListener() {
                        @Override
                        public void onChooseDelete() {
                            setMyStatus(item.id, 1, 1);
                        }

                        @Override
                        public void onChooseUp() {
                            setMyStatus(item.id, 1, 2);
                        }

                        @Override
                        public void onChooseDown() {
                            setMyStatus(item.id, 1, 3);
                        }
                    }, item.is_status);
                }
            });

        }
    }
}
