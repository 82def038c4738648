/*
 * Renders each order as a card whose status text and two action buttons depend on checkinfo, the
 * order state code. Holder.load sets the status text and buttons and fills a nested goods list
 * through OrderGoodAdapter. The card and any goods row open OrderDetailActivity, while the two
 * buttons dispatch on checkinfo to delete, track, pay, refund, confirm receipt or request
 * after-sales service. Delete and confirm go to the server through OrderDeletePost and
 * OrderSurePost. On success they post REFRESH_ORDER_LIST on the default EventBus rather than
 * editing this adapter's list, so the subscribing screen reloads it.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.CheckLogisticsActivity;
import com.lc.bererjiankang.activity.OrderDetailActivity;
import com.lc.bererjiankang.activity.ShenQingShouHouActivity;
import com.lc.bererjiankang.conn.OrderDeletePost;
import com.lc.bererjiankang.conn.OrderSurePost;
import com.lc.bererjiankang.event.Event;
import com.lc.bererjiankang.event.EventbusCaseCode;
import com.lc.bererjiankang.model.MyOrderItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends AppRecyclerAdapter {
    private Context context;

    public MyOrderAdapter(Context context) {
        super(context);
        addItemHolder(MyOrderItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<MyOrderItem> {
        @BoundView(R.id.item_my_order_type_tv)
        private TextView itemMyOrderTypeTv;
        @BoundView(R.id.item_my_order_ll)
        private LinearLayout itemMyOrderLl;
        @BoundView(R.id.item_my_order_iv)
        private ImageView itemMyOrderIv;
        @BoundView(R.id.item_my_order_title_tv)
        private TextView itemMyOrderTitleTv;
        @BoundView(R.id.item_my_order_guige_tv)
        private TextView itemMyOrderGuigeTv;
        @BoundView(R.id.item_my_order_price_tv)
        private TextView itemMyOrderPriceTv;
        @BoundView(R.id.item_my_order_num_tv)
        private TextView itemMyOrderNumTv;
        @BoundView(R.id.item_my_order_goodnum_tv)
        private TextView itemMyOrderGoodnumTv;
        @BoundView(R.id.item_my_order_allprice_tv)
        private TextView itemMyOrderAllpriceTv;
        @BoundView(R.id.item_my_order_hui_tv)
        private TextView itemMyOrderHuiTv;
        @BoundView(R.id.item_my_order_lv_tv)
        private TextView itemMyOrderLvTv;

        @BoundView(R.id.item_my_order_goods_rv)
        AppAdaptList item_my_order_goods_rv;
        public Holder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_order;
        }

        @Override
        public void load(int i, final MyOrderItem myOrderItem) {

            // Both buttons are hidden first because holders are reused. Each case below turns back
            // on only the buttons its state uses, so states 4 to 7 end up with neither.
            itemMyOrderHuiTv.setVisibility(View.GONE);
            itemMyOrderLvTv.setVisibility(View.GONE);
            //订单状态：0等待买家付款，1待发货，2待收货，3已完成，4申请退款，5已退款，6申请售后，7售后已完成
            switch (myOrderItem.checkinfo){
                // The switch compares strings, so checkinfo must be the exact digit text. State 0
                // shows both buttons, labelled "删除订单" (delete order) and "去支付" (pay).
                case "0":
                    itemMyOrderTypeTv.setText("等待付款");
                    itemMyOrderHuiTv.setText("删除订单");
                    itemMyOrderLvTv.setText("去支付");
                    itemMyOrderHuiTv.setVisibility(View.VISIBLE);
                    itemMyOrderLvTv.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    itemMyOrderTypeTv.setText("待发货");
                    itemMyOrderLvTv.setText("申请退款");
                    itemMyOrderLvTv.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    itemMyOrderTypeTv.setText("待收货");
                    itemMyOrderHuiTv.setText("查看物流");
                    itemMyOrderLvTv.setText("确认收货");
                    itemMyOrderHuiTv.setVisibility(View.VISIBLE);
                    itemMyOrderLvTv.setVisibility(View.VISIBLE);
                    break;
                // A completed order offers only the "申请售后" (after-sales) button, while states 4 to
                // 7 get status text alone.
                case "3":
                    itemMyOrderTypeTv.setText("已完成");
                    itemMyOrderLvTv.setText("申请售后");
                    itemMyOrderLvTv.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    itemMyOrderTypeTv.setText("申请退款");
                    break;
                case "5":
                    itemMyOrderTypeTv.setText("已退款");
                    break;
                case "6":
                    itemMyOrderTypeTv.setText("申请售后");
                    break;
                case "7":
                    itemMyOrderTypeTv.setText("售后完成");
                    break;
            }
            // A new OrderGoodAdapter is built from this order's goods list on every bind, so a
            // reused holder never keeps the previous order's goods. It is final so the click
            // listener below can be registered on it.
            final OrderGoodAdapter oa = new OrderGoodAdapter(context,myOrderItem.list);
            item_my_order_goods_rv.setAdapter(oa);

            // For example, totalnums 3 and total_fee 59.9 produce "共计3件商品" and "¥59.9".
            itemMyOrderGoodnumTv.setText("共计"+myOrderItem.totalnums+"件商品");
            itemMyOrderAllpriceTv.setText("¥"+myOrderItem.total_fee);


            // itemMyOrderHuiTv is visible only in states 0 and 2. Its handler deletes the order in
            // state 0, opens CheckLogisticsActivity in state 2, and otherwise falls back to
            // OrderDetailActivity. Each path is keyed by out_trade_no.
            itemMyOrderHuiTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOrderItem.checkinfo.equals("0")){
                        delete(myOrderItem.out_trade_no);
                    }else if (myOrderItem.checkinfo.equals("2"))
                    {
                        context.startActivity(new Intent(context, CheckLogisticsActivity.class).putExtra("out_trade_no",myOrderItem.out_trade_no));
                    }else {
                        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("out_trade_no",myOrderItem.out_trade_no));
                    }
                }
            });
            // The handler reads checkinfo when tapped and matches the labels set in the switch.
            // State 0 opens the order detail for payment, and state 2 confirms receipt through
            // sure. States 1 and 3 open ShenQingShouHouActivity with type 1 (refund) or type 2
            // (after-sales), and any other state opens the order detail.
            itemMyOrderLvTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOrderItem.checkinfo.equals("0")){
                        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("out_trade_no",myOrderItem.out_trade_no));
                    }else if (myOrderItem.checkinfo.equals("1")){
                        context.startActivity(new Intent(context, ShenQingShouHouActivity.class).putExtra("type",1).putExtra("out_trade_no",myOrderItem.out_trade_no));
                    }else if (myOrderItem.checkinfo.equals("2"))
                    {
                        sure(myOrderItem.out_trade_no);
                    }else if (myOrderItem.checkinfo.equals("3")){
                        context.startActivity(new Intent(context, ShenQingShouHouActivity.class).putExtra("type",2).putExtra("out_trade_no",myOrderItem.out_trade_no));
                    }else {
                        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("out_trade_no",myOrderItem.out_trade_no));
                    }
                }
            });
            itemMyOrderLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("out_trade_no",myOrderItem.out_trade_no));
                }
            });
            // Tapping any goods row ignores its position and opens the same order detail as
            // tapping the card.
            oa.setOnItemClickListener(new OrderGoodAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("out_trade_no",myOrderItem.out_trade_no));
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }

    /**
     * Deletes the order by out_trade_no. On success it posts REFRESH_ORDER_LIST so the subscribing
     * screen reloads, leaving this adapter's list untouched. The server message is shown as a
     * toast from onEnd.
     */
    private static void delete(String out_trade_no){
        OrderDeletePost post = new OrderDeletePost(new AsyCallBack<String>(){

            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                Event<String> event = new Event<>();
                event.setCode(EventbusCaseCode.EventCode.REFRESH_ORDER_LIST);
                EventBus.getDefault().post(event);}
            @Override
            public void onEnd(String toast, int type, Object o) throws Exception {
                super.onEnd(toast, type, o);
                UtilToast.show(toast);
            }
        });
        post.out_trade_no =out_trade_no;
        post.execute();}
    /**
     * Confirms receipt by out_trade_no and posts the same REFRESH_ORDER_LIST event on success.
     * Unlike delete, this callback shows a toast only from onFail.
     */
    private static void sure(String out_trade_no){
        OrderSurePost post = new OrderSurePost(new AsyCallBack<String>(){

            @Override
            public void onSuccess(String toast, int type, Object o, String data) throws Exception {
                super.onSuccess(toast, type, o, data);
                Event<String> event = new Event<>();
                event.setCode(EventbusCaseCode.EventCode.REFRESH_ORDER_LIST);
                EventBus.getDefault().post(event);}
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.out_trade_no =out_trade_no;
        post.execute();}
}
