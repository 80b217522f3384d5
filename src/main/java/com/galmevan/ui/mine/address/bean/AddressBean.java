/*
 * Models an address-list response: code, msg, status and a list of Data entries, each holding one
 * address's contact and region fields, all as strings. Both classes build their toString output by
 * reflection over their public fields. Any public field added later shows up in the output without
 * further changes.
 */
package com.galmevan.ui.mine.address.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class AddressBean implements Serializable {
    // 响应码
    public String code;
    public String msg;
    public String status;
    public List<Data> data;

    /**
     * Appends each public field as name=value followed by "\n,", then drops the final comma. With
     * code "200" and msg "ok" the output starts "AddressBean[code=200\n,msg=ok\n,". A field whose
     * read throws is skipped without a message.
     */
    @Override
    public String toString() {
        String detailInfo = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                detailInfo += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? detailInfo : detailInfo.substring(0,
                detailInfo.length() - 1)) + "]";
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing AddressBean.
     */
    public class Data implements Serializable {

        /**
         * Works the same way as the outer toString, over id through city.
         */
        @Override
        public String toString() {
            String detailInfo = "";
            Field[] fields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    detailInfo += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? detailInfo : detailInfo.substring(0,
                    detailInfo.length() - 1)) + "]";
        }

        public String id;
        public String name;
        public String phone;
        public String address;
        public String userId;
        public String isUse;

        public String area;
        public String province;
        public String city;

    }
}
