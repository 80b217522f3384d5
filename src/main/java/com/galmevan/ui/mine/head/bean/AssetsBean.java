/*
 * Serializable holder for an assets reply: status fields, paging counts and a Data object with
 * account amounts kept as strings plus a list of trade records. Each of the three classes prints
 * its public fields by reflection in toString.
 */
package com.galmevan.ui.mine.head.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 说明：我的资产
 */

public class AssetsBean implements Serializable {
    public String code;
    public String msg;
    public Data data;
    public int total;
    public int curPage;
    public int pageSize;
    public String status;

    //输出所有字段的值
    @Override
    public String toString() {
        String s = "";
        // getFields returns public fields only; each is appended as "name=value\n," and a field
        // whose read throws is skipped. For two fields code="200" and msg="ok" in that order, the
        // result is "AssetsBean[code=200\n,msg=ok\n]".
        Field[] allfields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                s += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        if (allfields.length != 0) {
            // Cuts only the final comma and leaves the last newline; it is skipped when there are
            // no public fields, so an empty string is never cut.
            s = s.substring(0, s.length() - 1);
        }
        return this.getClass().getSimpleName() + "[" + ((allfields.length == 0) ? "" : s) + "]";
    }

    /**
     * Inner, not static, so each Data instance belongs to an AssetsBean instance; its toString
     * uses the same format as the outer class.
     */
    public class Data implements Serializable {
        public String id;
        public String username;
        public String avatar;
        public String phone;
        public String remainder;
        public String bounty;
        public String earnestMoney;
        public String authFreeze;
        public String certification;
        public List<TradeRecordRes> tradeRecordRes;

        //输出所有字段的值
        @Override
        public String toString() {
            String s = "";
            Field[] allfields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    s += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            if (allfields.length != 0) {
                s = s.substring(0, s.length() - 1);
            }
            return this.getClass().getSimpleName() + "[" + ((allfields.length == 0) ? "" : s) + "]";
        }

        /**
         * Also an inner class, tied to a Data instance; createTime is a long, unlike the string
         * fields around it.
         */
        public class TradeRecordRes implements Serializable {
            public String type;
            public String tradeType;
            public String tradeTitle;
            public String totalFee;
            public String tradeStatus;
            public long createTime;

            //输出所有字段的值
            @Override
            public String toString() {
                String s = "";
                Field[] allfields = this.getClass().getFields();
                for (Field field : this.getClass().getFields()) {
                    try {
                        s += field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                if (allfields.length != 0) {
                    s = s.substring(0, s.length() - 1);
                }
                return this.getClass().getSimpleName() + "[" + ((allfields.length == 0) ? "" : s) + "]";
            }
        }
    }
}
