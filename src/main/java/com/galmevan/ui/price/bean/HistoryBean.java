/*
 * Holds a response made of status, code and message strings plus a list of Data records, each a
 * set of public string fields such as prices, user and time text. Both classes build toString by
 * reflection over their own public fields, so the list's entries print through Data.toString
 * inside the outer text.
 */
package com.galmevan.ui.price.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class HistoryBean implements Serializable {

    public String status;
    public String code;
    public String msg;
    public List<Data> data;

    @Override
    public String toString() {
        // Each public field is added as name=value followed by a newline and a comma. When at
        // least one field exists, the last comma is cut, so the text ends with a newline before
        // the closing bracket.
        String result = "";
        Field[] field = getClass().getFields();
        for (Field f : getClass().getFields()) {
            try {
                // A field whose read throws is left out of the text rather than failing the whole
                // call.
                result += f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception e) {

            }
        }
        return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
    }


    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing HistoryBean.
     */
    public class Data implements Serializable {

        public String auctionInfoId;
        public String parentId;
        public String bounty;
        public String curPrice;
        public String isGet;
        public String actionTime;
        public String goodsId;
        public String userId;
        public String roomNo;
        public String referralNo;
        public String actionTimeStr;
        public String avatar;
        public String userName;

        @Override
        public String toString() {
            String result = "";
            Field[] field = getClass().getFields();
            for (Field f : getClass().getFields()) {
                try {
                    result += f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception e) {

                }
            }
            return this.getClass().getSimpleName() + "[" + (field.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
        }
    }
}
