// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: a FrameLayout
// hosting its content child from XML. A pull down with the content at its top calls onRefresh, a pull up with the
// content at its bottom calls onLoadMore; the creators' header and footer show while those run.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true, refreshing, loading, atTop, atBottom;
    private View header, footer;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) header = add((View) headerCreator.createRefreshHeader(getContext(), this), Gravity.TOP);
        if (footerCreator != null) footer = add((View) footerCreator.createRefreshFooter(getContext(), this), Gravity.BOTTOM);
    }

    private View add(View v, int gravity) {
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return v;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    /**
     * In this stub nothing moves during the drag: on release past 60 dp the header or footer
     * simply appears, where SmartRefreshLayout pulls the content and header along with the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            atTop = !getChildAt(0).canScrollVertically(-1);
            atBottom = !getChildAt(0).canScrollVertically(1);
        } else if (action == MotionEvent.ACTION_UP && listener != null) {
            float dy = e.getY() - downY, min = 60 * getResources().getDisplayMetrics().density;
            if (atTop && dy > min && !refreshing) {
                refreshing = true;
                if (header != null) header.setVisibility(VISIBLE);
                listener.onRefresh(this);
            } else if (atBottom && dy < -min && enableLoadMore && !loading) {
                loading = true;
                if (footer != null) footer.setVisibility(VISIBLE);
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(e) || action == MotionEvent.ACTION_DOWN;
    }
}
