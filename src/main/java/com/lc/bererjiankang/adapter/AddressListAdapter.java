/*
 * Lists saved addresses through the AppRecyclerAdapter base, which the constructor tells to build
 * a Holder for each AddressItem. Each row shows the receiver's name and mobile number and one
 * address line joined from province, city, area and street. A tap on the row body sends the row
 * index to the listener kept on the adapter. A tap on the edit area skips the listener and opens
 * AddAddressActivity directly with the item's id.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.AddAddressActivity;
import com.lc.bererjiankang.model.AddressItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class AddressListAdapter extends AppRecyclerAdapter {

    private Context context;


    public AddressListAdapter(Context context) {
        super(context);
        // Maps the AddressItem class to Holder, so the base can pick a holder class from the class
        // of each item it shows.
        addItemHolder(AddressItem.class, Holder.class);
    }

    /**
     * Package-private rather than private so the static Holder can reach it through its adapter
     * reference.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Holder extends ViewHolder<AddressItem> {
        @BoundView(R.id.item_address_name_tv)
        private TextView itemAddressNameTv;
        @BoundView(R.id.item_address_phone_tv)
        private TextView itemAddressPhoneTv;
        @BoundView(R.id.item_address_xx_tv)
        private TextView itemAddressXxTv;
        @BoundView(R.id.item_address_rl)
        private RelativeLayout itemAddressRl;
        @BoundView(R.id.item_address_bianji_ll)
        private LinearLayout itemAddressBianjiLl;

        public Holder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_address;
        }

        @Override
        public void load(int i, AddressItem item) {
            // Caps the name's width at 240 units as the scaling helper reads them, leaving room
            // for the phone number on the same row.
            ScaleScreenHelperFactory.getInstance().loadViewMaxWidth(itemAddressNameTv, 240);
            itemAddressNameTv.setText(item.receiver_name);
            itemAddressPhoneTv.setText(item.receiver_mobile);
            // The parts are joined with single spaces: province "A", city "B", area "C" and
            // address "No. 1" give "A B C No. 1"; a null part prints as "null".
            itemAddressXxTv.setText(item.province_name + " " + item.city_name + " " + item.area_name + " " + item.address);
            itemAddressRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Holder is static, so it reaches the adapter's listener by casting its
                    // adapter field; with no listener set the tap is ignored.
                    if (((AddressListAdapter) adapter).onItemClickListener != null) {
                        ((AddressListAdapter) adapter).onItemClickListener.onItemClick(i);
                    }
                }
            });
            itemAddressBianjiLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type 1 together with the address id, so AddAddressActivity gets both
                    // the mode and the record to load.
                    context.startActivity(new Intent(context, AddAddressActivity.class).putExtra("type", 1).putExtra("id", item.id));
                }
            });
        }

        @Override
        public boolean reuse() {
            return true;
        }
    }
}
