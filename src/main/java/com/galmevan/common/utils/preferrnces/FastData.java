/*
 * Keeps the signed-in user's session and account details, plus a few order, product and coupon
 * values, as key/value pairs through the static put and get methods of Remember. Each setter
 * writes one value under a fixed key constant, and the matching getter reads that same key. String
 * getters pass an empty string as the fallback argument, and boolean getters pass false. None of
 * the accessors calls getInstance. Only getInstance calls Remember.init, passing the application
 * object and the store name.
 */
package com.galmevan.common.utils.preferrnces;

import com.galmevan.MyApplication;

public class FastData extends Remember {


    /**
     * Store name given to Remember.init. It is separate from the per-value keys below.
     */
    private static final String SHARED_PREFS_NAME = "tticar.persistence";
    /**
     * The string values of these constants are the stored keys themselves. Each getter finds its
     * value only through the same constant its setter used. Editing one of these strings therefore
     * cuts the pair off from values already written under the old string.
     */
    private static final String HEADER_TOKEN = "login::header::token";
    private static final String HEADER_IS_LOGIN = "login::check::is:login";
    private static final String SHARED_USER_PHONE = "login::user::phone";
    private static final String SHARED_USER_NAME = "login::user::name";
    private static final String SHARED_USER_PWD = "login::user::pwd";
    private static final String USER_IS_REMEMBER_PWD = "login::user::is::remember::account";
    /**
     * Lower-case constants like this one are keys as well. The setters that use them give their
     * parameter a different name, so the parameter does not shadow the key field.
     */
    private static final String head_image = "head_image";
    private static final String FIRST_IN_APP = "first:in:app";
    private static final String outTradeNo = "outTradeNo";
    private static final String USERID = "userId";
    private static final String TIME = "time";
    private static final String GOODNAME = "goodName";
    private static final String GOODIMAGE = "goodImage";
    private static final String GOODPRICE = "goodPrice";
    private static final String COUPONTIME = "couponTime";
    private static final String referralCode = "referralCode";



    /**
     * Synchronized on the class, so two threads cannot enter Remember.init through this method at
     * the same time. It returns whatever Remember.init returns for the application object and
     * store name.
     */
    public static synchronized Remember getInstance() {
        return Remember.init(MyApplication.getInstanse(), SHARED_PREFS_NAME);
    }


    public static void setToken(String token) {
        Remember.putString(HEADER_TOKEN, token);
    }

    public static String getToken() {
        return Remember.getString(HEADER_TOKEN, "");
    }

    public static void setPhone(String phone) {
        Remember.putString(SHARED_USER_PHONE, phone);
    }

    public static String getPhone() {
        return Remember.getString(SHARED_USER_PHONE, "");
    }

    /**
     * Only this method writes HEADER_IS_LOGIN. Storing a token with setToken does not change the
     * flag, so the two must be set separately.
     */
    public static void setIsLogin(boolean isLogin) {
        Remember.putBoolean(HEADER_IS_LOGIN, isLogin);
    }

    public static boolean isLogin() {
        return Remember.getBoolean(HEADER_IS_LOGIN, false);
    }

    public static void setUsername(String username) {
        Remember.putString(SHARED_USER_NAME, username);
    }

    /**
     * The parameter is named referralCodes because referralCode is the key constant. Naming it
     * referralCode would shadow the field, and the value itself would then be passed as the key.
     */
    public static void setReferralCode(String referralCodes) {
        Remember.putString(referralCode, referralCodes);
    }

    public static String getUsername() {
        return Remember.getString(SHARED_USER_NAME, "");
    }

    public static String getReferralCode() {
        return Remember.getString(referralCode, "");
    }

    public static void setUserPwd(String pwd) {
        Remember.putString(SHARED_USER_PWD, pwd);
    }

    public static String getUserPwd() {
        return Remember.getString(SHARED_USER_PWD, "");
    }

    public static void setIsRememberPwd(boolean isRememberPwd) {
        Remember.putBoolean(USER_IS_REMEMBER_PWD, isRememberPwd);
    }

    public static boolean getIsRememberPwd() {
        return Remember.getBoolean(USER_IS_REMEMBER_PWD, false);
    }

    public static void setHead_image(String headImage) {
        Remember.putString(head_image, headImage);
    }

    public static String getHead_image() {
        return Remember.getString(head_image, "");
    }

    public static void setFirstInApp(boolean firstInApp) {
        Remember.putBoolean(FIRST_IN_APP, firstInApp);
    }

    public static boolean getFirstInApp() {
        return Remember.getBoolean(FIRST_IN_APP, false);
    }

    /**
     * The parameter is named outTradeNos for the same shadowing reason as in setReferralCode.
     */
    public static void setOutTradeNo(String outTradeNos) {
        Remember.putString(outTradeNo, outTradeNos);
    }

    public static String getOutTradeNo() {
        return Remember.getString(outTradeNo, "");
    }

    /**
     * TIME, COUPONTIME and the product keys hold plain strings. Nothing here parses or checks
     * their format.
     */
    public static void setTime(String time) {
        Remember.putString(TIME, time);
    }

    public static String getTime() {
        return Remember.getString(TIME, "");
    }

    public static void setGoodname(String goodname) {
        Remember.putString(GOODNAME, goodname);
    }

    public static String getGoodname() {
        return Remember.getString(GOODNAME, "");
    }

    public static void setGoodimage(String goodimage) {
        Remember.putString(GOODIMAGE, goodimage);
    }

    public static String getGoodimage() {
        return Remember.getString(GOODIMAGE, "");
    }

    public static void setGoodprice(String goodprice) {
        Remember.putString(GOODPRICE, goodprice);
    }

    public static String getGoodprice() {
        return Remember.getString(GOODPRICE, "");
    }

    public static void setUserId(String userId) {
        Remember.putString(USERID, userId);
    }

    public static String getUserId() {
        return Remember.getString(USERID, "");
    }

    public static void setCouponTime(String couponTime) {
        Remember.putString(COUPONTIME, couponTime);
    }

    public static String getCouponTime() {
        return Remember.getString(COUPONTIME, "");
    }
}
