/*
 * Holds a parsed user-profile response: a code, msg and status envelope around one Data object
 * whose fields are all strings, including numeric ones like bounty and remainder. Both classes
 * print their public fields through the same reflective toString used by the other beans here.
 */
package com.galmevan.ui.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MineBean implements Serializable {

    /**
     * data : {"avatar":"","bounty":"0","certification":"0","earnestMoney":"0","id":"cb8d1719f1964572b21cc036bf3ba4d1","phone":"","remainder":"0","username":""}
     * code : 0
     * msg : 成功
     * status : 1
     */

    public Data data;
    public String code;
    public String msg;
    public String status;

    /**
     * For code "0" and msg "ok" this yields MineBean[code=0\n,msg=ok\n,...], with the nested Data
     * printed through its own toString.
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

    public class Data implements Serializable{
        /**
         * avatar :
         * bounty : 0
         * certification : 0
         * earnestMoney : 0
         * id : cb8d1719f1964572b21cc036bf3ba4d1
         * phone :
         * remainder : 0
         * username :
         */

        public String avatar;
        /**
         * Amounts and the certification flag arrive as strings such as "0", so callers parse them
         * before comparing or adding.
         */
        public String bounty;
        public String certification;
        public String earnestMoney;
        public String id;
        public String phone;
        public String remainder;
        public String username;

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
