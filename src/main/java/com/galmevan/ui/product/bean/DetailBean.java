/*
 * Holds a detail response as public fields: status, code and message strings plus a nested Data
 * record of product, price and timing values. Both classes are Serializable and build toString by
 * reflecting over their public fields.
 */
package com.galmevan.ui.product.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class DetailBean implements Serializable{

    public String status;
    public String code;
    public String msg;
    /**
     * Data is a non-static inner class, so each Data instance belongs to an enclosing DetailBean
     * instance.
     */
    public DetailBean.Data data;

    @Override
    public String toString() {
        String result = "";
        Field fields[] = getClass().getFields();
        for (Field f : getClass().getFields()) {
            try {
                // Appending data calls Data.toString, so its text is nested here; a field that
                // fails to read is skipped silently.
                result += f.getName() + "=" + f.get(this) + "\n,";
            } catch (Exception ignored) {
            }
        }
        // The substring cuts the final comma, so two fields print as
        // DetailBean[status=x\n,code=y\n]; the length check avoids substring(0, -1) on an empty
        // result.
        return getClass().getSimpleName() + "[" + ((fields.length == 0) ? "" : result.substring(0, result.length() - 1)) + "]";

    }
    public class Data implements Serializable{

        public String id;
        public String no;
        public String goodsId;
        public String goodsName;
        public String brandName;
        public String coverImgPath;
        public String roomSize;
        public String goodsMarketPrice;
        public String goodsCappedPrice;
        public String goodsBottomPrice;
        public String goodsStartingPrice;
        public String goodsPriceIncreaseRange;
        public String supplierName;
        public String websiteUrl;
        public long startTime;
        public long endTime;
        public String timeLength;
        public String timeInterval;
        public String hasCoupon;
        public String isFollow;
        public String creater;
        public String publishTime;
        public String continuityType;
        public String description;
        public String isNewSpecial;
        public String newSpecialType;

        @Override
        public String toString() {
            String result = "";
            Field fields[] = getClass().getFields();
            for (Field f : getClass().getFields()) {
                try {
                    result += f.getName() + "=" + f.get(this) + "\n,";
                } catch (Exception ignored) {
                }
            }
            return getClass().getSimpleName() + "[" + ((fields.length == 0) ? "" : result.substring(0, result.length() - 1)) + "]";

        }
    }
}
