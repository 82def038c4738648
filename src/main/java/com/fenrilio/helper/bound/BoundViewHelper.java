/*
 * Fills the @BoundView fields of target with views found under root, and makes target the click
 * listener of isClick fields.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 @BoundView 从 root 中查找控件并赋值
 */
public final class BoundViewHelper {

    private BoundViewHelper() {
    }

    public static void boundView(Object target, View root) {
        // Climbs from target's class through its superclasses and stops at the first class whose
        // name starts with android., so framework base classes are never scanned.
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                // An id absent from root gives null, which is stored as is.
                View view = root.findViewById(bound.value());
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bound.isClick()) {
                    // The cast requires target to implement View.OnClickListener.
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }
}
