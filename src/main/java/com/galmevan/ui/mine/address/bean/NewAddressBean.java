/*
 * Models a response that carries only a RECORDS list of entries with string fields such as id,
 * parentId, code and sort. Both the outer class and the entry class print their public fields by
 * reflection in toString, with the same format as the address bean.
 */
package com.galmevan.ui.mine.address.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class NewAddressBean implements Serializable {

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
     * The field has the same name as the nested type RECORDS. Java keeps field and type names in
     * separate namespaces, so both resolve.
     */
    public List<RECORDS> RECORDS;

    /**
     * An inner class, so each entry holds a reference to its enclosing NewAddressBean.
     */
    public class RECORDS implements Serializable {

        /**
         * Lists the public fields as name=value pairs separated by "\n,", with the trailing comma
         * dropped.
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
        public String marker;
        public String name;
        public String status;
        public String parentId;
        public String memo;
        public String code;
        public String sort;

    }
}
