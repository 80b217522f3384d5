/*
 * Holds an Alipay order reply: status, code and message, with a nested Data carrying the order
 * string and trade number. Both classes print their public fields by reflection, so Data shows up
 * inside the outer text through its own toString.
 */
package com.galmevan.ui.pay.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class AlipayBean implements Serializable {
	
	
	/**
	 * status : 200
	 * code : 200
	 * msg : 操作成功
	 * data : {"orderString":"test","outTradeNo":"123123456"}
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
				json += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {
			}
		}
		// The trailing comma is cut, so status=200 and code=200 give
		// AlipayBean[status=200\n,code=200\n,...\n].
		return getClass().getSimpleName() + "[" + (fields.length == 0 ? json : json.substring(0, json.length() - 1)) + "]";
	}
	
	
	public class Data implements Serializable {
		/**
		 * orderString : test
		 * outTradeNo : 123123456
		 */
		
		public String orderString;
		
		public String outTradeNo;
		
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
