/*
 * Multi-type RecyclerView adapter. addItemHolder fills two parallel lists, and their shared index
 * is the view type. getItemViewType looks up an item's class in those lists, and
 * onCreateViewHolder uses the index to build the paired holder through its (AppRecyclerAdapter,
 * Context, View) constructor. The row is scaled and its @BoundView fields bound before
 * onBindViewHolder passes the item to load.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多类型列表适配器：每个 Item 类对应一个 ViewHolder 类
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    /**
     * Layout id per holder class, shared by every adapter instance, so resourceId is asked once
     * per holder class for the life of the process.
     */
    private static final Map<Class<?>, Integer> LAYOUTS = new HashMap<>();

    private final Context context;
    /**
     * itemClasses and holderClasses grow together; index i in one pairs with index i in the other.
     */
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<Class<?>> holderClasses = new ArrayList<>();
    private List<Item> list;

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 注册 Item 类及其 ViewHolder 类
     */
    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    /**
     * 使用调用方的列表(同一实例)并刷新
     */
    @SuppressWarnings("unchecked")
    public void setList(List<? extends Item> list) {
        this.list = (List<Item>) list;
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新；已在列表中的对象不再追加
     */
    public void addList(List<? extends Item> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        for (Item item : list) {
            // contains uses equals, so an item equal to one already present is skipped; with
            // Object's equals that means the same instance.
            if (!this.list.contains(item)) {
                this.list.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public List<Item> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the exact runtime class, so every item's own class must be registered; a
        // subclass of a registered class gets -1.
        return itemClasses.indexOf(list.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Class<?> holderClass = holderClasses.get(viewType);
            Constructor<?> constructor = holderClass.getConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            Integer layout = LAYOUTS.get(holderClass);
            if (layout == null) {
                // The first time a holder class is seen, a throwaway holder over a blank View is
                // built only to read resourceId, so resourceId must not depend on the row view or
                // on per-row state.
                layout = ((ViewHolder) constructor.newInstance(this, context, new View(context))).resourceId();
                LAYOUTS.put(holderClass, layout);
            }
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            // The cast needs each row layout's root to be a ViewGroup.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            ViewHolder holder = (ViewHolder) constructor.newInstance(this, context, view);
            BoundViewHelper.boundView(holder, view);
            // A holder whose reuse() is false is never recycled for another position.
            if (!holder.reuse()) {
                holder.setIsRecyclable(false);
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, list.get(position));
    }

    /**
     * 列表数据基类
     */
    public static class Item {
    }

    /**
     * 列表行；子类需有 public (AppRecyclerAdapter, Context, View) 构造方法
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected AppRecyclerAdapter adapter;
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
        }

        /**
         * 行布局
         */
        public abstract int resourceId();

        public abstract void load(int position, T t);

        /**
         * 是否允许复用
         */
        public abstract boolean reuse();
    }
}
