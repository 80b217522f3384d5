/*
 * Holds a WeChat Pay order reply: status, code and message, plus a nested Data with the eight
 * string values listed in its doc comment, such as appid, prepayid, noncestr and sign. All values
 * stay strings, timestamp included. Both classes print themselves by reflection over public
 * fields, with Data's text nested in the outer one.
 */
package com.galmevan.ui.pay.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class WXpayBean implements Serializable {
	
	/**
	 * status : 200
	 * code : 200
	 * msg : 操作成功
	 * data : {"appid":"aaa","outTradeNo":"aaa","prepayid":"aa","partnerid":"aaa","packageValue":"aa","noncestr":"aaaa","timestamp":"aaa","sign":"aaa"}
	 */
	
	public String status;
	
	public String code;
	
	public String msg;
	
	public Data data;
	
	@Override
	public String toString() {
		String json = "";
		Field[] fields = getClass().getFields();
		for (Field field : getClass().getFields()) {
			try {
				// For the data field, field.get returns the Data object, which string
				// concatenation prints through its own toString, or as null when unset.
				json += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {
			}
		}
		return getClass().getSimpleName() + "[" + (fields.length == 0 ? json : json.substring(0, json.length() - 1)) + "]";
	}
	
	
	public class Data implements Serializable {
		/**
		 * appid : aaa
		 * outTradeNo : aaa
		 * prepayid : aa
		 * partnerid : aaa
		 * packageValue : aa
		 * noncestr : aaaa
		 * timestamp : aaa
		 * sign : aaa
		 */
		
		public String appid;
		
		public String outTradeNo;
		
		public String prepayid;
		
		public String partnerid;
		
		public String packageValue;
		
		public String noncestr;
		
		public String timestamp;
		
		public String sign;
		
		@Override
		public String toString() {
			String json = "";
			Field[] fields = getClass().getFields();
			for (Field field : getClass().getFields()) {
				try {
					json += field.getName() + "=" + field.get(this) + "\n,";
				} catch (Exception e) {
				}
			}
			return getClass().getSimpleName() + "[" + (fields.length == 0 ? json : json.substring(0, json.length() - 1)) + "]";
		}
	}
}
