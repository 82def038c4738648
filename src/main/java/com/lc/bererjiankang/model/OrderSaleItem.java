/*
 * Carries an order's id, its trade number and its creation time, plus the return reasons held in
 * the nested class.
 */
package com.lc.bererjiankang.model;

import java.util.ArrayList;
import java.util.List;

/*************
 *
 *	请求退货商品 id
 *
 **********/
public class OrderSaleItem {

    public String id;
    public String out_trade_no;
    public String create_time;//下单时间
    /**
     * Starts as an empty list, so a new instance can be looped over or appended to without a null
     * check.
     */
    public List<OrderSaleReason> list = new ArrayList<OrderSaleReason>();

    public static class OrderSaleReason
    {
        public String id;
        public String title;
    }
}
