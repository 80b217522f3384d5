/*
 * Holds one parsed home-page response: a code, msg and status envelope around a Data object, which
 * carries lists of banners, auction items and system documents plus a coupon flag. Every class
 * here is a plain holder of public fields with a toString that lists those fields through
 * reflection, so a newly added public field shows up in log output without extra code. The inner
 * classes are non-static, so each instance belongs to an enclosing instance, and all of them
 * implement Serializable so the whole tree can be serialized together.
 */
package com.galmevan.ui.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class HomeBean implements Serializable {

     /**
     * data : {"bannerRes":[{"content":"","externalLinks":"","id":"0cf84cf5f51f4a7ea52ebd4635a67e31","imagePath":"安以轻安以轻","position":"妒已久拒已无救혹","title":"各地开花开花황"}],"hasCoupon":"0","auctionInfoRes":[{"continuityType":"  ","creater":"gvscdgdgdgdsfgdfgsdfgdg","endTime":"1544439077000","goodDetailType":"  ","goodsBottomPrice":"123456","goodsCappedPrice":"123456","goodsId":"0cf84cf5f51f4a7ea52ebd4635a67e31","goodsMarketPrice":"0","goodsName":"1111","goodsPriceIncreaseRange":"123","goodsStartingPrice":"20","id":"","isNewSpecial":"1","newSpecialType":"1","no":"111","publishTime":"","roomSize":"false","startTime":"1544439077000","timeLength":"11","websiteUrl":""}],"sysDocRes":[{"content":"<style>#lzxShareBox eerdfdfd。1232313","externalLinks":"","id":"00fc202fe22a46f89d6f42528099b2d7","imagePath":"","title":"<style>#lzxShareBox .adfaaaaaadfd"}]}
     * code : 0
     * msg : 成功
     * status : 1
     */

    public Data data;
    /**
     * Envelope values are kept as strings, so a caller checks code with string equality rather
     * than numeric comparison.
     */
    public String code;
    public String msg;
    public String status;

    /**
     * Builds text like HomeBean[code=0\n,msg=ok\n,...] from every public field, in whatever order
     * getFields returns them, which the JVM does not promise. For code "0" and msg "ok" the loop
     * yields "code=0\n,msg=ok\n,", and the trailing comma is then cut. A field that cannot be read
     * is skipped without a message.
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

        // The substring removes only the last character, the comma, and the newline before it
        // stays; the length test keeps an empty tmp from being cut.
        Field[] fields = this.getClass().getFields();
        return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? tmp : tmp.substring(0, tmp.length() - 1)) + "]";
    }
    /**
     * As an inner class that implements Serializable, a Data instance also serializes its hidden
     * reference to the enclosing HomeBean, which works because HomeBean is Serializable too.
     */
    public class Data implements Serializable{
        /**
         * bannerRes : [{"content":"","externalLinks":"","id":"0cf84cf5f51f4a7ea52ebd4635a67e31","imagePath":"安以轻安以轻","position":"妒已久拒已无救혹","title":"各地开花开花황"}]
         * hasCoupon : 0
         * auctionInfoRes : [{"continuityType":"  ","creater":"gvscdgdgdgdsfgdfgsdfgdg","endTime":"1544439077000","goodDetailType":"  ","goodsBottomPrice":"123456","goodsCappedPrice":"123456","goodsId":"0cf84cf5f51f4a7ea52ebd4635a67e31","goodsMarketPrice":"0","goodsName":"1111","goodsPriceIncreaseRange":"123","goodsStartingPrice":"20","id":"","isNewSpecial":"1","newSpecialType":"1","no":"111","publishTime":"","roomSize":"false","startTime":"1544439077000","timeLength":"11","websiteUrl":""}]
         * sysDocRes : [{"content":"<style>#lzxShareBox eerdfdfd。1232313","externalLinks":"","id":"00fc202fe22a46f89d6f42528099b2d7","imagePath":"","title":"<style>#lzxShareBox .adfaaaaaadfd"}]
         */

        public String hasCoupon;
        /**
         * Not in the sample above; like any reference field it stays null unless the parser fills
         * it.
         */
        public String sysMessageRes;
        public List<BannerRes> bannerRes;
        public List<AuctionInfoRes> auctionInfoRes;
        public List<SysDocRes> sysDocRes;

        /**
         * List fields print through the list's own toString, which calls each element's toString,
         * so BannerRes[...], AuctionInfoRes[...] and SysDocRes[...] entries nest inside this
         * output.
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

        /**
         * One banner entry with six string fields copied straight from the response.
         */
        public class BannerRes implements Serializable{
            /**
             * content :
             * externalLinks :
             * id : 0cf84cf5f51f4a7ea52ebd4635a67e31
             * imagePath : 安以轻安以轻
             * position : 妒已久拒已无救혹
             * title : 各地开花开花황
             */

            public String content;
            public String externalLinks;
            public String id;
            public String imagePath;
            public String position;
            public String title;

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

        /**
         * One auction item; prices and flags such as isNewSpecial and roomSize stay strings, so
         * callers parse them before doing arithmetic or boolean tests.
         */
        public class AuctionInfoRes implements Serializable{
            /**
             * continuityType :
             * creater : gvscdgdgdgdsfgdfgsdfgdg
             * endTime : 1544439077000
             * goodDetailType :
             * goodsBottomPrice : 123456
             * goodsCappedPrice : 123456
             * goodsId : 0cf84cf5f51f4a7ea52ebd4635a67e31
             * goodsMarketPrice : 0
             * goodsName : 1111
             * goodsPriceIncreaseRange : 123
             * goodsStartingPrice : 20
             * id :
             * isNewSpecial : 1
             * newSpecialType : 1
             * no : 111
             * publishTime :
             * roomSize : false
             * startTime : 1544439077000
             * timeLength : 11
             * websiteUrl :
             */

            public String continuityType;
            public String creater;
            /**
             * Unlike its neighbours this is a long, so start and end times can be compared or
             * subtracted directly; a freshly constructed instance holds 0 here.
             */
            public long endTime;
            public String goodDetailType;
            public String goodsBottomPrice;
            public String goodsCappedPrice;
            public String goodsId;
            public String goodsMarketPrice;
            public String goodsName;
            public String goodsPriceIncreaseRange;
            public String goodsStartingPrice;
            public String id;
            public String isNewSpecial;
            public String newSpecialType;
            public String no;
            public String publishTime;
            public String roomSize;
            public long startTime;
            public String timeLength;
            public String websiteUrl;
            /**
             * These two fields are absent from the sample above, so a response may not carry them
             * and they can be null.
             */
            public String timeInterval;
            public String coverImgPath;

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

        /**
         * One system document entry; as the sample shows, content and title can hold raw markup
         * such as a style tag, and whatever displays them receives that markup unchanged.
         */
        public class SysDocRes implements Serializable{
            /**
             * content : <style>#lzxShareBox eerdfdfd。1232313
             * externalLinks :
             * id : 00fc202fe22a46f89d6f42528099b2d7
             * imagePath :
             * title : <style>#lzxShareBox .adfaaaaaadfd
             */

            public String content;
            public String externalLinks;
            public String id;
            public String imagePath;
            public String title;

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
}
