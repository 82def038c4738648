/*
 * AppRecyclerAdapter.Item subclass that declares no fields of its own.
 */
package com.lc.bererjiankang.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyReplyItem extends AppRecyclerAdapter.Item {
}
