/*
 * Holds a reply with status, code and message, plus a nested Data whose outOrderNo and body are
 * strings. toString in both classes walks the public fields by reflection and joins name=value
 * pairs; a field whose read throws is silently left out.
 */
package com.galmevan.ui.pay.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FreeBean implements Serializable {
	/**
	 * status : 200
	 * code : 200
	 * msg : 操作成功
	 * data : {"outOrderNo":"aaaa","body":"aaa"}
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
	
	
	/**
	 * Data is a non-static inner class, so each instance keeps a reference to an enclosing
	 * FreeBean.
	 */
	public class Data implements Serializable {
		/**
		 * outOrderNo : aaaa
		 * body : aaa
		 */
		
		public String outOrderNo;
		
		public String body;
		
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
