/*
 * Binds rows of a points history. Each JiFenItem's type code chooses a fixed title and whether its
 * integral shows as a deduction or a gain, and posttime fills the time label. Type 1 is a
 * deduction with a minus sign in yellow, and types 2 to 6 are gains with a plus sign in green.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.JiFenItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class JiFenMingXiAdapter extends AppRecyclerAdapter {
    private Context context;

    public JiFenMingXiAdapter(Context context) {
        super(context);
        addItemHolder(JiFenItem.class, Holder.class);
    }

    public static class Holder extends AppRecyclerAdapter.ViewHolder<JiFenItem> {
        @BoundView(R.id.item_jifen_title_tv)
        private TextView itemJifenTitleTv;
        @BoundView(R.id.item_jifen_time_tv)
        private TextView itemJifenTimeTv;
        @BoundView(R.id.item_jifen_count_tv)
        private TextView itemJifenCountTv;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, JiFenItem item) {
            // A type outside 1 to 6 matches no case, so this bind sets neither the title nor the
            // count, and a reused row keeps the values from its previous item.
            switch (item.type) {
                case 1:
                    itemJifenTitleTv.setText("兑换商品");
                    itemJifenCountTv.setTextColor(context.getResources().getColor(R.color.yellow_ff9c1b));
                    // Only type 1 is a deduction. For example, integral 50 shows as "-50" in
                    // yellow.
                    itemJifenCountTv.setText("-" + item.integral);
                    break;
                case 2:
                    itemJifenTitleTv.setText("签到积分");
                    itemJifenCountTv.setTextColor(context.getResources().getColor(R.color.green_42be3f));
                    // Gains use the green color and a plus sign. For example, integral 10 shows as
                    // "+10".
                    itemJifenCountTv.setText("+" + item.integral);
                    break;
                case 3:
                    itemJifenTitleTv.setText("浏览获得积分");
                    itemJifenCountTv.setTextColor(context.getResources().getColor(R.color.green_42be3f));
                    // Same green plus format as type 2, with its own title.
                    itemJifenCountTv.setText("+" + item.integral);
                    break;
                case 4:
                    itemJifenTitleTv.setText("分享获得积分");
                    itemJifenCountTv.setTextColor(context.getResources().getColor(R.color.green_42be3f));
                    // Same green plus format, with the sharing title.
                    itemJifenCountTv.setText("+" + item.integral);
                    break;
                case 5:
                    itemJifenTitleTv.setText("购买商品获得积分");
                    itemJifenCountTv.setTextColor(context.getResources().getColor(R.color.green_42be3f));
                    // Same green plus format, with the purchase title.
                    itemJifenCountTv.setText("+" + item.integral);
                    break;
                case 6:
                    itemJifenTitleTv.setText("平台给予获得积分");
                    itemJifenCountTv.setTextColor(context.getResources().getColor(R.color.green_42be3f));
                    // Same green plus format, with the platform-grant title.
                    itemJifenCountTv.setText("+" + item.integral);
                    break;
            }
            // Set outside the switch, so the time shows for every type, including unknown ones.
            itemJifenTimeTv.setText(item.posttime);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jifen_mingxi;
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
