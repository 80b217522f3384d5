/*
 * Serializable holders for one paged reply. The top level holds status, code, message and paging
 * counts, and the nested Data record holds account strings and a list of TradeRecordRes entries.
 * Each of the three classes builds its toString by reflecting over its own public fields, so a new
 * public field appears in the output with no other change.
 */
package com.galmevan.ui.mine.cash.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

@SuppressWarnings("ALL")
public class AssetsBean implements Serializable {

    public Data data;
    public String status;
    public String code;
    public String msg;
    public int total;
    public int curPage;
    public int pageSize;

    @Override
    public String toString() {
        String s = "";
        // getFields returns public fields only, in no guaranteed order. The loop reads them again,
        // so flds only serves to detect a class with no public fields.
        Field[] flds = this.getClass().getFields();
        for (Field fld : this.getClass().getFields()) {
            try {
                s += fld.getName() + "=" + fld.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // Each field adds name=value, a newline and a comma, and a field whose read throws is
        // skipped silently. The substring removes only the final comma, so status=200 and code=0
        // alone would print AssetsBean[status=200\n,code=0\n].
        return this.getClass().getSimpleName() + "[" + (flds.length == 0 ? s : s.substring(0, s.length() - 1)) + "]";
    }


    /**
     * Data and TradeRecordRes are inner, non-static classes, so each instance is tied to an
     * enclosing instance. That hidden link is not public, so toString leaves it out.
     */
    public class Data implements Serializable {

        public String authFreeze;
        public String avatar;
        public String bounty;
        public String certification;
        public String earnestMoney;
        public String id;
        public String phone;
        public String remainder;
        public String username;
        public List<TradeRecordRes> tradeRecordRes;

        @Override
        public String toString() {
            String s = "";
            Field[] flds = this.getClass().getFields();
            for (Field fld : this.getClass().getFields()) {
                try {
                    s += fld.getName() + "=" + fld.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            return this.getClass().getSimpleName() + "[" + (flds.length == 0 ? s : s.substring(0, s.length() - 1)) + "]";
        }

        public class TradeRecordRes implements Serializable {

            public long createTime;
            public String id;
            public String payType;
            public String relationId;
            public String relationType;
            public String totalFee;
            public String tradeContent;
            public String tradeStatus;
            public String tradeTitle;
            public String tradeType;
            public String type;

            @Override
            public String toString() {
                String s = "";
                Field[] flds = this.getClass().getFields();
                for (Field fld : this.getClass().getFields()) {
                    try {
                        s += fld.getName() + "=" + fld.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                return this.getClass().getSimpleName() + "[" + (flds.length == 0 ? s : s.substring(0, s.length() - 1)) + "]";
            }
        }
    }
}
