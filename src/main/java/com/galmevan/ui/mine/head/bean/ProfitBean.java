/*
 * Models a paged response whose data holds a bounty value and a list of reward records, in three
 * levels of nested classes that share the same reflection-based toString. String concatenation
 * calls toString on non-null field values, so printing the outer bean renders Data, and Data
 * renders its rewardRes list. A null field prints as "null".
 */
package com.galmevan.ui.mine.head.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ProfitBean implements Serializable {

    public String code;
    public Data data;
    /**
     * curPage, total and pageSize are ints, so they read 0 when never set, while the String fields
     * read null.
     */
    public int curPage;
    public String msg;
    public int total;
    public int pageSize;
    public String status;

    @Override
    public String toString() {
        String text = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                text += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // Without the fields.length check, substring would be called with an end index of -1 when
        // the class has no public fields.
        return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? "" : text.substring(0, text.length() - 1)) + "]";
    }

    public class Data implements Serializable {

        public String bounty;
        public List<RewardRes> rewardRes;


        @Override
        public String toString() {
            String text = "";
            Field[] fields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    text += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? "" : text.substring(0, text.length() - 1)) + "]";
        }
        /**
         * RewardRes is nested inside the inner class Data, so building one needs a Data instance,
         * and that Data instance needs a ProfitBean.
         */
        public class RewardRes implements Serializable {

            public String acquirableMoney;
            public long createTime;
            public String id;
            public String rewardType;
            public String userId;

            @Override
            public String toString() {
                String text = "";
                Field[] fields = this.getClass().getFields();
                for (Field field : this.getClass().getFields()) {
                    try {
                        text += field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? "" : text.substring(0, text.length() - 1)) + "]";
            }
        }

    }
}
