package com.galmevan.ui.mine.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of orderList: one page of the user's orders.
 */
public class OrderListBean implements Serializable {

    public String code;
    public String msg;
    public String status;
    /**
     * These three describe paging. Data holds only the current page's orders.
     */
    public int total;
    public int curPage;
    public int pageSize;
    public List<Data> data;

    public class Data implements Serializable {

        /**
         * This id is what OrderAdapter passes on as "orderId".
         */
        public String id;
        public String no;
        /**
         * "1" unpaid, "2" awaiting shipment, "3" shipped, "4" complete, "9" delivery failed.
         */
        public String status;
        public String goodsName;
        public String goodsImg;
        public String price;
    }
}
