/*
 * Holds a response made of status, code and message strings and one Data object of string fields,
 * with startTime and endTime as longs. toString on both classes lists their public fields by
 * reflection in the same name=value form, so printing the outer bean includes the nested Data
 * text.
 */
package com.galmevan.ui.price.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class IntoBean implements Serializable {

    public String status;
    public String code;
    public String msg;
    public Data data;

    @Override
    public String toString() {
        // field is read only for its length: with no public fields the result is Name[] and
        // nothing is trimmed, otherwise the comma after the last newline is dropped.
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

    public class Data implements Serializable {

        public String canMarkup;
        public String isGet;
        public String actionTimeStr;
        public String curPrice;
        public String avatar;
        public String userName;
        public String token;
        public String roomToken;
        /**
         * Unlike the string fields, the two times are primitive longs, so toString prints them as
         * numbers and an unset one reads 0.
         */
        public long startTime;
        public long endTime;
        public String userId;
        public String bounty;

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
