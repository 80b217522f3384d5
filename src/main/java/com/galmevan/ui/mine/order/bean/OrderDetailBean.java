package com.galmevan.ui.mine.order.bean;

import java.io.Serializable;

/**
 * Response of orderDetail: one order with its goods, price and shipping address.
 */
public class OrderDetailBean implements Serializable {

    public String code;
    public String msg;
    public String status;
    public Data data;

    public class Data implements Serializable {

        /**
         * "1" unpaid, "2" awaiting shipment, "3" shipped, "4" complete, anything else expired.
         */
        public String status;
        public String no;
        public String orderType;
        public String goodDetailType;
        public String goodsFrom;
        public String auctionInfoId;
        public String supplierName;
        public String goodsName;
        public String goodsImg;
        /**
         * Price and freight are strings as sent; no arithmetic is done on them here.
         */
        public String price;
        public String freight;
        public String logisticCode;
        /**
         * Name, phone and address belong to the shipping recipient of this order.
         */
        public String name;
        public String phone;
        public String address;
        /**
         * Milliseconds since the epoch.
         */
        public long createTime;
    }
}
