/*
 * Holds one parsed response, made of top-level result fields and a list of bank-card entries, each
 * a Data object. Both classes print themselves by reflecting over their public fields, so adding a
 * public field changes the toString output with no other edit.
 */
package com.galmevan.ui.mine.head.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class BankBean implements Serializable {

    public String code;
    public String msg;
    public String status;
    /**
     * Data is a non-static inner class, so each entry needs an enclosing BankBean instance to be
     * built.
     */
    public List<Data> data;

    @Override
    public String toString() {
        String text = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                text += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }
        // The loop ends every entry with a newline and a comma, and cutting one character removes
        // only the last comma, so a single field code="0" gives "BankBean[code=0\n]". The length
        // check stops substring from getting an end index of -1 when there are no public fields.
        return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? "" : text.substring(0, text.length() - 1)) + "]";
    }

    public class Data implements Serializable {

        public String bankCode;
        public String bankName;
        public String bankNumber;
        public String cardType;
        public String cardTypeName;
        public String id;
        public String isDefault;
        public String name;
        public String phone;
        public String userId;

        @Override
        public String toString() {
            String text = "";
            Field[] fields = this.getClass().getFields();
            for (Field field : this.getClass().getFields()) {
                try {
                    text += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {
                }
            }
            return this.getClass().getSimpleName() + "[" + (fields.length == 0 ? "" : text.substring(0, text.length() - 1)) + "]";
        }

    }

}
