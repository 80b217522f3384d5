/*
 * Holds four public String fields, status, code, data and msg, and renders them with reflection in
 * toString.
 */
package com.galmevan.ui.mine.realname.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 实名
 */

public class RealNameBean implements Serializable {
    public String status;
    public String code;
    public String data;
    public String msg;

    @Override
    public String toString() {
        String beanName = "";
        String beanNames = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                beanNames = field.getName();
                beanNames += "=" + field.get(this) + "\n,";
                beanName += beanNames;
            } catch (Exception ex) {
            }
        }
        // Each public field adds "name=value\n," to the text and the final comma is cut, for
        // example "RealNameBean[status=1\n,code=null\n,...msg=null\n]". With no fields, the
        // brackets stay empty.
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? beanName : beanName.substring(0, beanName.length() - 1)) + "]";
    }
}
