// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: a RecyclerView that
// wraps its adapter with a refresh-header row at position 0 and a load-more footer row at the end. A pull down
// at the top calls onRefresh; reaching the footer when a scroll stops calls onLoadMore.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER = Integer.MIN_VALUE, FOOTER = Integer.MIN_VALUE + 1;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore, downAtTop;
    private LoadingListener listener;
    private WrapAdapter wrap;
    private TextView header, footer;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    // Spinner styles are cosmetic; the rows here show plain text.
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        show();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        show();
    }

    private void show() {
        if (header != null) {
            header.getLayoutParams().height = refreshing ? LayoutParams.WRAP_CONTENT : 1;
            header.requestLayout();
        }
        if (footer != null) footer.setText(loadingMore ? "正在加载..." : "");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrap = new WrapAdapter(adapter);
        super.setAdapter(wrap);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 || position > wrap.inner.getItemCount() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * In this stub a refresh starts only when the finger lifts at least 60 dp below where it went
     * down at the top, and the header does not follow the drag as it does in XRecyclerView.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downAtTop && pullRefreshEnabled && !refreshing
                && wrap != null && e.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            show();
            if (listener != null) listener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The cast limits this stub to linear and grid layout managers; XRecyclerView also finds
        // the last visible row of a staggered grid.
        if (state == SCROLL_STATE_IDLE && listener != null && loadingMoreEnabled && !loadingMore && !refreshing
                && wrap != null && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                == wrap.getItemCount() - 1) {
            loadingMore = true;
            show();
            listener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + 1, to + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return HEADER;
            if (position > inner.getItemCount()) return FOOTER;
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != HEADER && viewType != FOOTER) return inner.onCreateViewHolder(parent, viewType);
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (viewType == HEADER) row.setText("正在刷新...");
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position <= inner.getItemCount()) {
                inner.onBindViewHolder(holder, position - 1);
                return;
            }
            if (position == 0) header = (TextView) holder.itemView;
            else footer = (TextView) holder.itemView;
            show();
        }
    }
}
