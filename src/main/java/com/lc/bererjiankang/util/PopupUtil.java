/*
 * Builds and shows popups anchored to one view: a goods-spec sheet with a quantity counter, a
 * topic-tag picker, a three-step province, city and area picker, reason and type lists, an
 * operation menu and a share sheet. Each show method inflates a layout, scales it through
 * ScaleScreenHelperFactory, stores a new PopupWindow in mPopupWindow, wires clicks that report the
 * choice through a listener interface and then dismiss, and finally shows the window against the
 * anchor. The fields are shared by every popup, so one instance is built to show one popup at a
 * time. The address picker chains showProvince to showCity to showArea, each fetching its level
 * with CityListPost. The final area choice is only reported if setOnChooseCityListener was called
 * first.
 */
package com.lc.bererjiankang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lc.bererjiankang.BaseApplication;
import com.lc.bererjiankang.R;
import com.lc.bererjiankang.adapter.ChooseCityAdapter;
import com.lc.bererjiankang.adapter.ChooseReasonAdapter;
import com.lc.bererjiankang.adapter.ChooseTypeAdapter;
import com.lc.bererjiankang.conn.CityListPost;
import com.lc.bererjiankang.model.CityBean;
import com.lc.bererjiankang.model.GoodTypeItem;
import com.lc.bererjiankang.model.GoodsSizeBean;
import com.lc.bererjiankang.model.OrderSaleItem;
import com.lc.bererjiankang.model.TagItem;
import com.lc.bererjiankang.view.GlideRoundTransform;
import com.lc.bererjiankang.view.cyflowlayoutlibrary.FlowLayout;
import com.lc.bererjiankang.view.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PopupUtil {

    /**
     * Used to inflate layouts, load images through Glide, build adapters, query the package
     * manager and show toasts.
     */
    private Context context;
    /**
     * Every show call on this instance replaces it. Click handlers read it when the click happens
     * and dismiss whichever popup this instance showed last.
     */
    private PopupWindow mPopupWindow;
    /**
     * Root of the layout inflated most recently; the share sheet's slide-in animation runs on it.
     */
    private View popupView;
    /**
     * Built only by showShare, for the share sheet's slide-in.
     */
    private TranslateAnimation animation;
    /**
     * Anchor for every popup: bottom sheets are placed in its window through showAtLocation, and
     * the reason and type lists drop down below it.
     */
    private View view;
    /**
     * Starts at 1 again each time showChooseGoodsSize opens the sheet, as its count text does.
     */
    private int numb = 1;//数量
    /**
     * Spec chosen in the goods sheet, or null when no bean is flagged; the shop and pay handlers
     * pass it to the listener as it is at click time.
     */
    GoodsSizeBean goodsSize;
    /**
     * Tag last tapped in the topic-tag sheet; stays null until a tap, and the confirm button
     * reports nothing while it is null.
     */
    TagItem tagItem;
    /**
     * Called only by the area step of the address picker; while it is null, an area tap just
     * closes the popup.
     */
    OnChooseCityListener onChooseCityListener;
    /**
     * Filled by the server reply for each step. Item clicks index into these lists, which lines up
     * because each adapter is given the same list object after it is filled.
     */
    List<CityBean> province = new ArrayList<>();
    List<CityBean> cityList = new ArrayList<>();
    List<CityBean> areaList = new ArrayList<>();

    /**
     * Nothing is inflated here; each show method builds its own popup against this context and
     * anchor.
     */
    public PopupUtil(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 选择商品属性
     */
    public void showChooseGoodsSize(List<GoodsSizeBean> list, String imgUrl, String moneyStr, final OnChooseSizeListener onChooseSizeListener) {
        // A new view and window are built on every call, so state from an earlier sheet is never
        // reused.
        popupView = View.inflate(context, R.layout.popup_goods_choose_size, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        // The window is sized MATCH_PARENT both ways, so it spans the anchor's window and the
        // inflated layout decides where its content sits.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tv_guige = popupView.findViewById(R.id.tv_guige);
        ImageView goods_pic = popupView.findViewById(R.id.popup_goods_choose_size_sdv);
        final TextView tv_money = popupView.findViewById(R.id.popup_goods_choose_size_tv_money);
        final TextView tv_numb = popupView.findViewById(R.id.popup_goods_choose_size_tv_numb);
        TextView tv_shop = popupView.findViewById(R.id.popup_goods_choose_size_tv_shop);
        TextView tv_pay = popupView.findViewById(R.id.popup_goods_choose_size_tv_to_pay);
        ImageView iv_close = popupView.findViewById(R.id.popup_goods_choose_size_iv_close);
        ImageView iv_add = popupView.findViewById(R.id.popup_goods_choose_size_iv_add);
        ImageView iv_cut = popupView.findViewById(R.id.popup_goods_choose_size_iv_cut);
        FlowLayout flowLayout = popupView.findViewById(R.id.popup_goods_choose_size_fl);
        final TextView tv_size = popupView.findViewById(R.id.popup_goods_choose_size_tv_size);

        // The placeholder appears while the image loads and also stands in when the load fails;
        // the value 5 is handed to GlideRoundTransform.
        Glide.with(context)
                .load(imgUrl)
                .error(context.getResources().getDrawable(R.mipmap.zhanweitu))
                .placeholder(R.mipmap.zhanweitu)
                .transform(new GlideRoundTransform(context, 5))
                .into(goods_pic);

        numb = 1;
        // Shows the caller's price first; a preselected spec below replaces it with that spec's
        // price.
        tv_money.setText(moneyStr);
        tv_size.setText("");
        // The first bean already flagged isChoose becomes the preselected size; without one,
        // nothing is selected.
        goodsSize = null;
        for (GoodsSizeBean goodsSizeBean : list) {
            if (goodsSizeBean.isChoose) {
                goodsSize = goodsSizeBean;
                break;
            }
        }
        // For example, with specs [A, B] and only B flagged, the sheet opens with B's specsprice
        // and its name after the prefix.
        if (goodsSize != null) {
            tv_money.setText(goodsSize.specsprice);
            tv_size.setText("已选择 ：" + goodsSize.specsname);
        }

        // The adapter draws flagged beans green and the rest gray. Taps change the isChoose flags
        // on the caller's own beans, so if the same list is shown again, the last tapped spec is
        // preselected.
        flowLayout.setAdapter(new FlowLayoutAdapter<GoodsSizeBean>(list) {

            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, GoodsSizeBean bean) {
                holder.setText(R.id.choose_size_tv, bean.specsname);

                if (bean.isChoose) {
                    holder.setBackgroundResource(R.id.choose_size_ll, R.drawable.bg_circle20_green_42be3f_white);
                } else {
                    holder.setBackgroundResource(R.id.choose_size_ll, R.drawable.bg_circle20_gray_f4f4f4);
                }
            }

            @Override
            public void onItemClick(int position, GoodsSizeBean goods_size) {
                // Clears every flag before setting the tapped one, so at most one bean is flagged
                // and only one chip is drawn green.
                for (GoodsSizeBean goodsSizeBean : list) {
                    goodsSizeBean.isChoose = false;
                }
                goods_size.isChoose = true;
                goodsSize = goods_size;
                tv_money.setText(goodsSize.specsprice);
                tv_size.setText("已选择 ：" + goodsSize.specsname);
                // Redraws the chips so their backgrounds follow the new flags.
                notifyDataSetChanged();
            }

            @Override
            public int getItemLayoutID(int position, GoodsSizeBean goodsSizeBean) {
                return R.layout.item_popup_choose_size_item;
            }
        });

        // The count has no upper bound here; the listener receives whatever value it has reached.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numb++;
                tv_numb.setText(numb + "");
            }
        });

        iv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the count at 1 or more: tapping minus at 1 changes nothing.
                if (numb > 1) {
                    numb--;
                    tv_numb.setText(numb + "");
                }
            }
        });

        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A spec is required only when there are specs to pick from. With an empty list,
                // goodsSize stays null and is passed to the listener as null.
                if (goodsSize == null) {
                    if (list.size() > 0) {
                        UtilToast.show("请选择商品属性");
                        return;
                    }
                }
                // The listener runs before the dismiss, and the string "shop" tells it which
                // button was pressed.
                onChooseSizeListener.onChooseSize(numb, goodsSize, "shop");
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsSize == null) {
                    if (list.size() > 0) {
                        UtilToast.show("请选择商品属性");
                        return;
                    }
                }
                // Same checks as the shop button, but reports "pay".
                onChooseSizeListener.onChooseSize(numb, goodsSize, "pay");
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // The dismiss listener does nothing; closing the sheet reports nothing to the caller.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        //点击外部消失
        mPopupWindow.setOutsideTouchable(false);
        // A non-null background together with focusable lets the popup receive key events, so the
        // back key can close it; outside touches do not close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);

        // Shown at the bottom of the anchor's window, with no offset.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 话题选择标签
     */
    public void showChooseHuaTiTag(List<TagItem> labelBeans, final OnChooseTagListener onChooseTagListener) {
        // Same construction as the goods sheet, with a layout holding a tag flow, a close icon and
        // a confirm button.
        popupView = View.inflate(context, R.layout.popup_choose_huati_tag, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView iv_close = popupView.findViewById(R.id.popup_huati_choose_tag_iv_close);
        FlowLayout flowLayout = popupView.findViewById(R.id.popup_huati_choose_tag_fl);
        TextView tvSure = popupView.findViewById(R.id.popup_huati_choose_tag_tv_sure);
        // Cleared before any tap, so a confirm with no tap made in this sheet reports nothing.
        tagItem = null;

        // Chips reuse the spec chip layout and its green and gray backgrounds; the text comes from
        // each tag's title.
        flowLayout.setAdapter(new FlowLayoutAdapter<TagItem>(labelBeans) {

            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, TagItem bean) {
                holder.setText(R.id.choose_size_tv, bean.title);

                if (bean.isChoose) {
                    holder.setBackgroundResource(R.id.choose_size_ll, R.drawable.bg_circle20_green_42be3f_white);
                } else {
                    holder.setBackgroundResource(R.id.choose_size_ll, R.drawable.bg_circle20_gray_f4f4f4);
                }
            }

            @Override
            public void onItemClick(int position, TagItem bean) {
                // Like the spec sheet, taps change the flags on the caller's TagItem objects, and
                // only one is left flagged.
                for (TagItem labelBean : labelBeans) {
                    labelBean.isChoose = false;
                }
                labelBeans.get(position).isChoose = true;
                // tagItem is cleared each time the sheet opens, so confirm reports a tag of this list.
                tagItem = labelBeans.get(position);
                notifyDataSetChanged();
            }

            @Override
            public int getItemLayoutID(int position, TagItem bean) {
                return R.layout.item_popup_choose_size_item;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no tag picked, or no listener, confirm only closes the sheet.
                if (onChooseTagListener != null && tagItem != null) {
                    onChooseTagListener.onChooseTag(tagItem.id, tagItem.title);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // The dismiss listener is empty, so the close icon and a confirm with no tag both end with
        // no callback.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        //点击外部消失
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * First step of a three-step picker: province, then city, then area. Each step dismisses its
     * popup and opens the next one, which replaces mPopupWindow.
     */
    public void showProvince() {
        // The list is empty when the window appears and fills when the server reply arrives.
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tv_title = popupView.findViewById(R.id.choose_city_tv_title);
        TextView tv_cancel = popupView.findViewById(R.id.choose_city_tv_cancel);
        RecyclerView rv = popupView.findViewById(R.id.choose_city_rv);

        tv_title.setText("请选择省份");

        // A new adapter per step, so each step lists only its own level.
        final ChooseCityAdapter adapter = new ChooseCityAdapter(context);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        // A tap closes this step, then opens the city step for the tapped province's id and name;
        // showCity replaces mPopupWindow with its own window.
        adapter.setOnItemClickListener(new ChooseCityAdapter.OnItemClickListener() {
            @Override
            public void onclick(int pos) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                showCity(province.get(pos).id, province.get(pos).classname);
            }
        });

        // This request sets no pid, unlike the city and area steps, which set pid to the id chosen
        // in the previous step.
        new CityListPost(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> model) throws Exception {
                super.onSuccess(toast, type, o, model);
                // Clearing before adding keeps the list equal to the reply, so a tapped position
                // matches the same entry in the list.
                province.clear();
                province.addAll(model);
                adapter.setList(province);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the server's message is shown and the sheet is closed, so the user is
                // not left with an empty list.
                UtilToast.show(toast);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }).execute(true);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });


        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        // Shown at the bottom, centred horizontally, in the anchor's window.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * id is the chosen province's id, sent as pid; provinceName is kept only to be passed on to
     * the area step.
     */
    private void showCity(String id, final String provinceName) {
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tv_title = popupView.findViewById(R.id.choose_city_tv_title);
        TextView tv_cancel = popupView.findViewById(R.id.choose_city_tv_cancel);
        RecyclerView rv = popupView.findViewById(R.id.choose_city_rv);

        tv_title.setText("请选择城市");

        final ChooseCityAdapter adapter = new ChooseCityAdapter(context);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseCityAdapter.OnItemClickListener() {
            @Override
            public void onclick(int pos) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Carries the province name and id and the city id and name forward, so the area
                // step can report all six values at once.
                showArea(cityList.get(pos).id, cityList.get(pos).classname, provinceName, id);
            }
        });

        // Only the success path touches the list; cityList is reused, so it is cleared before each
        // fill.
        CityListPost cityListPost = new CityListPost(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> model) throws Exception {
                super.onSuccess(toast, type, o, model);
                cityList.clear();
                cityList.addAll(model);
                adapter.setList(cityList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // pid must be set before execute, so the request asks for the children of the chosen
        // province.
        cityListPost.pid = id;
        cityListPost.execute(true);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * id is the chosen city's id and becomes pid; the remaining arguments are held only to be
     * reported along with the area.
     */
    private void showArea(String id, final String cityName, final String provinceName, final String provinceId) {
        popupView = View.inflate(context, R.layout.popup_choose_city, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tv_title = popupView.findViewById(R.id.choose_city_tv_title);
        TextView tv_cancel = popupView.findViewById(R.id.choose_city_tv_cancel);
        RecyclerView rv = popupView.findViewById(R.id.choose_city_rv);

        tv_title.setText("请选择区县");

        final ChooseCityAdapter adapter = new ChooseCityAdapter(context);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseCityAdapter.OnItemClickListener() {
            @Override
            public void onclick(int pos) {
                // The area tap reports the values in the interface's order. For example, province
                // "P" with id 1, city 12 "C" and area 123 "A" give onChooseCity("P", "1", "12",
                // "C", "123", "A").
                if (onChooseCityListener != null) {
                    onChooseCityListener.onChooseCity(provinceName, provinceId, id, cityName, areaList.get(pos).id, areaList.get(pos).classname);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        CityListPost cityListPost = new CityListPost(new AsyCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<CityBean> model) throws Exception {
                super.onSuccess(toast, type, o, model);
                areaList.clear();
                areaList.addAll(model);
                adapter.setList(areaList);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        });
        // Requests the areas whose parent is the chosen city.
        cityListPost.pid = id;
        cityListPost.execute(true);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Must be called before the user reaches the area step for that step's choice to be delivered.
     */
    public void setOnChooseCityListener(OnChooseCityListener onChooseCityListener) {
        this.onChooseCityListener = onChooseCityListener;
    }

    /**
     * The list is given to the adapter up front, with no request. A tap reports only its position,
     * and the caller maps it back to its own reasonList.
     */
    public void showReason(List<OrderSaleItem.OrderSaleReason> reasonList, final OnChooseReasonListener onChooseReasonListener) {
        popupView = View.inflate(context, R.layout.popup_choose_reason, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        RecyclerView rv = popupView.findViewById(R.id.choose_reason_rv);
        final ChooseReasonAdapter adapter = new ChooseReasonAdapter(context);

        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setList(reasonList);

        adapter.setOnItemClickListener(new ChooseReasonAdapter.OnItemClickListener() {
            @Override
            public void onclick(int pos) {
                if (onChooseReasonListener != null) {
                    onChooseReasonListener.onChoose(pos);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);
        //点击外部消失
        mPopupWindow.setOutsideTouchable(false);

        // On Android N and later, the height is set to the screen height minus the anchor's
        // visible bottom edge, so the list fills only the area below the anchor. For example, a
        // 1920-pixel screen with the anchor ending at 300 gives 1620. Earlier versions keep the
        // MATCH_PARENT height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }

    }


    /**
     * Works like showReason, with a type layout and adapter; the RecyclerView is looked up by the
     * same id in this layout.
     */
    public void showType(List<GoodTypeItem> typeList, final OnChooseTypeListener onChooseTypeListener) {
        popupView = View.inflate(context, R.layout.popup_choose_type, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Looked up by the choose_reason_rv id even though the layout is the type layout.
        RecyclerView rv = popupView.findViewById(R.id.choose_reason_rv);
        final ChooseTypeAdapter adapter = new ChooseTypeAdapter(context);

        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setList(typeList);

        adapter.setOnItemClickListener(new ChooseTypeAdapter.OnItemClickListener() {
            @Override
            public void onclick(int pos) {
                if (onChooseTypeListener != null) {
                    onChooseTypeListener.onChoose(pos);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);
        //点击外部消失
        mPopupWindow.setOutsideTouchable(false);
        // Same height rule as showReason: on N and later, the list fills only the screen area
        // below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
            mPopupWindow.showAsDropDown(view);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }


    /**
     * type 1 shows the down action and hides up; every other value shows up and hides down, and
     * delete is always shown. The listener is called without a null check, so it must not be null.
     */
    public void showOperation(final OnChooseOperationListener onChooseOperationListener, int type) {
        popupView = View.inflate(context, R.layout.popup_choose_operation, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        // WRAP_CONTENT height, so the menu takes only the height of its rows at the bottom of the
        // window.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tv_delete = popupView.findViewById(R.id.delete);
        TextView tv_up = popupView.findViewById(R.id.up);
        TextView tv_down = popupView.findViewById(R.id.down);

        if (type == 1) {
            tv_up.setVisibility(View.GONE);
            tv_down.setVisibility(View.VISIBLE);
        } else {
            tv_up.setVisibility(View.VISIBLE);
            tv_down.setVisibility(View.GONE);
        }

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseOperationListener.onChooseDelete();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseOperationListener.onChooseUp();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseOperationListener.onChooseDown();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击
        mPopupWindow.setFocusable(true);
        //点击外部消失
        mPopupWindow.setOutsideTouchable(true);
        //popWindow显示位置
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Each share action checks that the target app is installed. If it is missing, the sheet shows
     * a toast and stays open; if it is present, it calls the listener and closes.
     */
    public void showShare(final OnChooseShareListener onChooseShareListener) {
        popupView = View.inflate(context, R.layout.popup_share, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) popupView);
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tv_cancel = popupView.findViewById(R.id.share_cancel);
        ImageView iv_wx = popupView.findViewById(R.id.share_iv_weixin);
        ImageView iv_pyq = popupView.findViewById(R.id.share_iv_pengyouquan);
        LinearLayout ll_pyq = popupView.findViewById(R.id.share_ll_pengyouquan);
        LinearLayout ll_wx = popupView.findViewById(R.id.share_ll_weixin);
        LinearLayout ll_qq = popupView.findViewById(R.id.share_ll_qq);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the shared API object held by BaseApplication whether the client is
                // installed before calling the listener.
                if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                    UtilToast.show("您还未安装微信客户端");
                    return;
                }
                if (onChooseShareListener != null) {
                    onChooseShareListener.onChooseWX();
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        ll_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same install check as the button above, then reports onChoosePenYouQuan.
                if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                    UtilToast.show("您还未安装微信客户端");
                    return;
                }
                if (onChooseShareListener != null) {
                    onChooseShareListener.onChoosePenYouQuan();
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断QQ应用有没有安装
                boolean isExistApk = checkApkExist(context, "com.tencent.mobileqq");
                // When checkApkExist finds no such package, a toast is shown and the sheet stays
                // open.
                if (isExistApk) {
                    if (onChooseShareListener != null) {
                        onChooseShareListener.onChooseWX();
                    }
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(context, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        // Moves from one full parent height below its place (y 1.0) to its place (y 0.0), speeding
        // up over 200 ms, so the sheet slides up from the bottom.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, (float) 0.0,
                Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT, (float) 1.0,
                Animation.RELATIVE_TO_PARENT, (float) 0.0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Started on the inflated view after the window is shown, so the slide runs on the visible
        // sheet.
        popupView.startAnimation(animation);
    }

    /**
     * Returns true only if the package manager has information for that package name. A null or
     * empty name returns false at once, and NameNotFoundException is caught and also returns
     * false.
     */
    public boolean checkApkExist(Context context, String packageName) {

        if (packageName == null || "".equals(packageName)) {

            return false;
        }

        try {

            // The flag also covers packages marked uninstalled; the returned info is ignored,
            // since only whether the lookup throws matters.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    public interface OnChooseTagListener {
        void onChooseTag(String id, String title);
    }

    /**
     * type is "shop" or "pay". numb is at least 1, and goodsSize is null only when the spec list
     * was empty.
     */
    public interface OnChooseSizeListener {
        void onChooseSize(int numb, GoodsSizeBean goodsSize, String type);
    }

    /**
     * pos is the tapped position in the list that was passed to showReason.
     */
    public interface OnChooseReasonListener {
        void onChoose(int pos);
    }

    /**
     * pos is the tapped position in the list that was passed to showType.
     */
    public interface OnChooseTypeListener {
        void onChoose(int pos);
    }

    /**
     * Only one of up and down is visible in a given menu, depending on the type passed to
     * showOperation.
     */
    public interface OnChooseOperationListener {
        void onChooseUp();

        void onChooseDown();

        void onChooseDelete();
    }

    /**
     * Names and ids come from the classname and id fields of the CityBean entries chosen at each
     * step.
     */
    public interface OnChooseCityListener {
        void onChooseCity(String provinceName, String provinceId, String cityId, String cityName, String areaId, String areaName);
    }

    /**
     * The share sheet calls these only after its install checks pass, and then closes itself.
     */
    public interface OnChooseShareListener {
        void onChooseQQ();

        void onChooseWX();

        void onChoosePenYouQuan();

        void onChooseWB();
    }
}
