/*
 * Plain holder for a single title string; it is not a recycler item.
 */
package com.lc.bererjiankang.model;

public class HistoryItem {
    public String title;
}
