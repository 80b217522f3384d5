/*
 * Holds a parsed product-list response whose data member is a list of items rather than a single
 * object. Each Data item carries goods identity, price strings, flags, and start and end times.
 * Every class prints its public fields reflectively in toString for logging.
 */
package com.galmevan.ui.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ProductListBean implements Serializable {
    /**
     * data : [{"continuityType":"   ","creater":"","endTime":"0","goodDetailType":"    ","goodsBottomPrice":"976","goodsCappedPrice":"10000","goodsId":"c54e06e26ade4b949c6736b5de378943","goodsMarketPrice":"0","goodsName":"aaa啊实打实","goodsPriceIncreaseRange":"1000","goodsStartingPrice":"1000","id":"f6f89ddf0e004c978f058179575eae84","isNewSpecial":"0","newSpecialType":"0","no":"0","publishTime":"","roomSize":"0","startTime":"0","timeLength":"0","websiteUrl":""},{"continuityType":"   ","creater":"","endTime":"0","goodDetailType":"    ","goodsBottomPrice":"177177","goodsCappedPrice":"177177","goodsId":"dffa1223ddb146a380e4f6dad4413c9b","goodsMarketPrice":"0","goodsName":"aaa啊","goodsPriceIncreaseRange":"1500","goodsStartingPrice":"15000","id":"d08c7bb6b53c4e2clllla96c7acc869b","isNewSpecial":"0","newSpecialType":"0","no":"0","publishTime":"","roomSize":"0","startTime":"0","timeLength":"0","websiteUrl":""}]
     * code : 0
     * msg : 成功
     * status : 1
     */

    public String code;
    public String msg;
    public String status;
    /**
     * The list can be empty or null when the response has no items; toString then prints data=[]
     * or data=null.
     */
    public List<Data> data;

    /**
     * Concatenating each field with + goes through String.valueOf, so a null field prints as null
     * rather than throwing; only the final comma is removed.
     */
    @Override
    public String toString() {
        String tmp = "";
        for (Field f : this.getClass().getFields()) {
            try {
                tmp += f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception ignored) {
            }
        }

        Field[] fields = this.getClass().getFields();
        return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? tmp : tmp.substring(0, tmp.length() - 1)) + "]";
    }

    /**
     * One product entry; as a non-static inner class it can only exist tied to a ProductListBean
     * instance.
     */
    public class Data implements Serializable{
        /**
         * continuityType :    何日日日
         * creater :
         * endTime : 0
         * goodDetailType :
         * goodsBottomPrice : 976
         * goodsCappedPrice : 10000
         * goodsId : c54e06e26ade4b949c6736b5de378943
         * goodsMarketPrice : 0
         * goodsName : aaa啊实打实
         * goodsPriceIncreaseRange : 1000
         * goodsStartingPrice : 1000
         * id : f6f89ddf0e004c978f058179575eae84
         * isNewSpecial : 0
         * newSpecialType : 0
         * no : 0
         * publishTime :
         * roomSize : 0
         * startTime : 0
         * timeLength : 0
         * websiteUrl :
         */

        public String continuityType;
        public String creater;
        /**
         * endTime and startTime are longs while timeLength stays a string, so duration arithmetic
         * needs parsing on one side only.
         */
        public long endTime;
        public String goodDetailType;
        /**
         * Bottom, capped, market and starting price and the increase range are strings, for
         * example "976" and "10000" in the sample; comparing them as strings orders by characters,
         * not value, so "976" sorts after "10000".
         */
        public String goodsBottomPrice;
        public String goodsCappedPrice;
        public String goodsId;
        public String goodsMarketPrice;
        public String goodsName;
        public String goodsPriceIncreaseRange;
        public String goodsStartingPrice;
        public String id;
        public String isNewSpecial;
        public String newSpecialType;
        public String no;
        public String publishTime;
        public String roomSize;
        public long startTime;
        public String timeLength;
        /**
         * timeInterval and coverImgPath do not appear in the sample above and may be null.
         */
        public String timeInterval;
        public String coverImgPath;
        public String websiteUrl;

        @Override
        public String toString() {
            String tmp = "";
            for (Field f : this.getClass().getFields()) {
                try {
                    tmp += f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception ignored) {
                }
            }

            Field[] fields = this.getClass().getFields();
            return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? tmp : tmp.substring(0, tmp.length() - 1)) + "]";
        }
    }
}
