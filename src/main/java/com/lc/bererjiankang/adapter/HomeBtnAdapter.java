/*
 * Feeds HomeFastItem entries to an AdapterView as buttons, each showing an icon and a title.
 * setList supplies the items. getView inflates item_home_btn and scales it with the screen helper.
 * It then caches the icon and text views in a tag holder, so recycled views skip the lookups.
 */
package com.lc.bererjiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.model.HomeFastItem;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HomeBtnAdapter extends BaseAdapter {
    private List<HomeFastItem> list;
    private Context context;
    private String[] titles={"健康话题","健康课堂","养生专栏","线上讲座","在线问诊","积分商城"};
    private int[] icon={R.mipmap.jiankanghuati,R.mipmap.jiankangketang,R.mipmap.yangshengzhuanlan,R.mipmap.xianshangjaingzuo,R.mipmap.zaixianwenzheng,R.mipmap.xianshangshangcheng};
    public HomeBtnAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the given reference. Nothing here redraws the widget, so the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setList(List<HomeFastItem> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list, as before setList is first called, counts as zero items, so getView is
        // never asked for a row.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated view is scaled and given a ViewHolder. A recycled convertView
        // already carries its holder in the tag, so findViewById runs once per view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_btn, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();
            holder.itemHomeBtnIv = (ImageView) convertView.findViewById(R.id.item_home_btn_iv);
            holder.itemHomeBtnTv = (TextView) convertView.findViewById(R.id.item_home_btn_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemHomeBtnTv.setText(list.get(position).title);
        // The zwt_cx image shows while picurl loads and stays if loading fails.
        Glide.with(context).load(list.get(position).picurl)
                .error(context.getResources().getDrawable(R.mipmap.zwt_cx))
                .placeholder(R.mipmap.zwt_cx)
                .into(holder.itemHomeBtnIv);
        return convertView;
    }
    private class ViewHolder{
        private ImageView itemHomeBtnIv;
        private TextView itemHomeBtnTv;
    }
}
