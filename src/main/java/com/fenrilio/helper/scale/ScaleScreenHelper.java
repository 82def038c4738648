/*
 * Converts design-width pixels to screen pixels with one factor fixed at construction.
 * loadViewGroup walks a view tree recursively and multiplies fixed sizes, margins, padding and
 * text size in place. The other methods apply the same factor to values set from code.
 */
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 把设计稿 px 换算成屏幕 px；每个 View 只能缩放一次
 */
public class ScaleScreenHelper {

    private final float scale;

    ScaleScreenHelper(float scale) {
        this.scale = scale;
    }

    private int scale(int px) {
        // Rounds to the nearest pixel: with a factor of 1.44, 25 becomes 36 and 100 becomes 144.
        return Math.round(px * scale);
    }

    /**
     * 缩放整棵 View 树的宽高、外边距、内边距和字号
     */
    public ViewGroup loadViewGroup(ViewGroup root) {
        loadView(root);
        return root;
    }

    private void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled; match_parent (-1), wrap_content (-2) and 0 stay as
            // they are.
            if (params.width > 0) {
                params.width = scale(params.width);
            }
            if (params.height > 0) {
                params.height = scale(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.setMargins(scale(margin.leftMargin), scale(margin.topMargin), scale(margin.rightMargin), scale(margin.bottomMargin));
            }
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()), scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is already in pixels, so the product is set as COMPLEX_UNIT_PX to avoid
            // a second density conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    /**
     * 设置字号(设计稿 px)
     */
    public void loadViewSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
    }

    /**
     * 设置外边距(设计稿 px)
     */
    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        // Needs MarginLayoutParams; setLayoutParams makes the view lay out again.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(scale(left), scale(top), scale(right), scale(bottom));
        view.setLayoutParams(params);
    }

    /**
     * 设置最大宽度(设计稿 px)
     */
    public void loadViewMaxWidth(TextView view, int maxWidth) {
        view.setMaxWidth(scale(maxWidth));
    }

    /**
     * 设计稿 px 换算成屏幕 px
     */
    public float getSize(float size) {
        // Unlike scale, returns the unrounded product.
        return size * scale;
    }
}
