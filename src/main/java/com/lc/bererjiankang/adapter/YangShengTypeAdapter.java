package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.YangShengTypeItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * Shows a row of YangShengTypeItem titles with a line under the chosen one and reports taps by
 * position. The holder only reads isChooice. The underline therefore moves only after the code
 * behind the OnItemClickListener, registered through setOnItemClickListener, changes isChooice and
 * the rows are bound again.
 */
public class YangShengTypeAdapter extends AppRecyclerAdapter {

    private Context context;

    public YangShengTypeAdapter(Context context) {
        super(context);
        addItemHolder(YangShengTypeItem.class, Holder.class);
    }

    public static class Holder extends ViewHolder<YangShengTypeItem> {

        @BoundView(R.id.item_yangsheng_type_tv)
        private TextView itemYangshengTypeTv;
        @BoundView(R.id.item_yangsheng_type_line)
        private TextView itemYangshengTypeLine;
        @BoundView(R.id.item_yangsheng_type_ll)
        private LinearLayout itemYangshengTypeLl;


        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_yangsheng_type;
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public void load(final int position, YangShengTypeItem item) {
            itemYangshengTypeTv.setText(item.title);
            if (item.isChooice) {
                itemYangshengTypeLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the line's space, so chosen and unchosen entries keep the same
                // height.
                itemYangshengTypeLine.setVisibility(View.INVISIBLE);
            }
            itemYangshengTypeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder reaches the listener through its adapter, cast to
                    // YangShengTypeAdapter; with no listener set the tap does nothing. The
                    // position reported is the one passed to this load call.
                    if (((YangShengTypeAdapter) adapter).onItemClickListener != null) {
                        ((YangShengTypeAdapter) adapter).onItemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    /**
     * Null until setOnItemClickListener is called, so taps are ignored until then.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
