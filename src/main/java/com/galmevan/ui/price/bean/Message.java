/*
 * Plain holder for one bid, with twelve string fields that start out null and are filled only
 * through setters, since there is no constructor taking values. Numeric-looking values such as
 * price and bounty are kept as text exactly as given, so any sorting or arithmetic on them needs
 * parsing first. The class itself does no checking or conversion, and getters hand back the stored
 * strings unchanged.
 */
package com.galmevan.ui.price.bean;

/**
 * One bid of an auction room, as pushed over the websocket or taken from the room's last bid.
 */
public class Message {

    /**
     * Kept apart from actionTimeStr below, and neither value is ever derived from the other here.
     */
    private String actionTime;
    private String actionTimeStr;
    private String avatar;
    private String bounty;
    private String isGet;
    private String msg;
    private String msgType;
    private String price;
    private String roomNo;
    private String roomToken;
    private String userId;
    private String userName;

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getActionTimeStr() {
        return actionTimeStr;
    }

    public void setActionTimeStr(String actionTimeStr) {
        this.actionTimeStr = actionTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    /**
     * "1" when this bid won the lot, "0" otherwise.
     */
    public String getIsGet() {
        return isGet;
    }

    /**
     * Stored as given, with no check that the value is "1" or "0".
     */
    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Compared as text, "9" sorts after "10", so ordering bids by price needs the parsed numbers.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
