/*
 * Holds a price reply: status, code and message, with a nested Data giving orderPrice and
 * remainder as strings. Both toString methods list public fields reflectively, in the order
 * getFields returns them.
 */
package com.galmevan.ui.pay.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PriceBean implements Serializable {
	
	/**
	 * status : 200
	 * code : 200
	 * msg : 操作成功
	 * data : {"orderPrice":"1","remainder":"1"}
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
		return getClass().getSimpleName() + "[" + (fields.length == 0 ? json : json.substring(0, json.length() - 1)) + "]";
	}
	
	
	public class Data implements Serializable {
		
		/**
		 * orderPrice : 1
		 * remainder : 1
		 */
		
		public String orderPrice;
		
		public String remainder;
		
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
			// With orderPrice 1 and remainder 1 the loop builds orderPrice=1\n,remainder=1\n, and
			// dropping the final comma gives Data[orderPrice=1\n,remainder=1\n].
			return getClass().getSimpleName() + "[" + (fields.length == 0 ? json : json.substring(0, json.length() - 1)) + "]";
		}
	}
}
