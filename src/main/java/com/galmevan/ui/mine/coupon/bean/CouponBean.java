/*
 * Describes a paged server response whose data holds a list of recommendation records, with the
 * paging counts total, curPage and pageSize beside code, msg and status. The outer class, its
 * inner Data and the nested RecommendRecordRes are all Serializable, and each prints its public
 * fields by reflection in toString, so printing the outer object descends into the list through
 * each element's own toString.
 */
package com.galmevan.ui.mine.coupon.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class CouponBean implements Serializable {

    public Data data;
    public String code;
    public String msg;
    public String status;
    public int total;
    public int curPage;
    public int pageSize;

    /**
     * Builds "Name[field=value\n,field=value\n]" from getFields(), which returns only public
     * fields and in no guaranteed order; a field whose read throws is skipped silently. Example:
     * code="200" and total=3 give "code=200\n,total=3\n," before the last character is cut.
     */
    @Override
    public String toString() {
        String strData = "";
        Field[] fs = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                strData = strData + field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // The length check keeps substring from getting -1 when there are no public fields;
        // otherwise it removes only the trailing comma and keeps the final newline.
        StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName()).append("[")
                .append(fs.length == 0 ? strData : strData.substring(0, strData.length() - 1))
                .append("]");
        return sb.toString();
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CouponBean.
     */
    public class Data implements Serializable {

        public List<RecommendRecordRes> recommendRecordRes;

        @Override
        public String toString() {
            String strData = "";
            Field[] fs = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    strData = strData + field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.getClass().getSimpleName()).append("[")
                    .append(fs.length == 0 ? strData : strData.substring(0, strData.length() - 1))
                    .append("]");
            return sb.toString();
        }

        /**
         * One entry of the list; apart from the int auctionInfoId, every value, including the
         * times and countDown, is held as a String.
         */
        public class RecommendRecordRes implements Serializable {
            public int auctionInfoId;
            public String createTime;
            public String doUserId;
            public String id;
            public String message;
            public String phone;
            public String status;
            public String updateTime;
            public String userId;
            public String countDown;

            @Override
            public String toString() {
                String strData = "";
                Field[] fs = this.getClass().getFields();
                for (Field field : this.getClass().getFields()) {
                    try {
                        strData = strData + field.getName() + "=" + field.get(this) + "\n,";
                    } catch (Exception e) {
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(this.getClass().getSimpleName()).append("[")
                        .append(fs.length == 0 ? strData : strData.substring(0, strData.length() - 1))
                        .append("]");
                return sb.toString();
            }
        }


    }


}
