/*
 * Holds one ordered product's fields. Price and nums stay strings, so parse them before doing
 * arithmetic.
 */
package com.lc.bererjiankang.model;

/*************
 *
 订单中产品
 *
 **********/

public class OrderGood {
    public String id;
    public String title;
    public String descri;
    public String picurl;
    public String price;
    public String nums;
}
