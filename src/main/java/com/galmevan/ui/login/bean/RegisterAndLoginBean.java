/*
 * Holds the parsed reply of a register or login call: a code, a message, a status and a nested
 * Data record with the user's profile fields and token, all kept as strings. Both classes are
 * Serializable and print themselves through the same reflection-based toString.
 */
package com.galmevan.ui.login.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RegisterAndLoginBean implements Serializable {

    public String code;

    public String msg;

    public Data data;

    public String status;

    public class Data implements Serializable{

        public String avatar;

        public String canMarkup;

        public String experienceCount;

        public String hasNotExtracted;

        public String id;

        public String parentId;

        public String phone;

        public String referralCode;

        public String token;

        public String ultimateExperienceCount;

        public String username;

        @Override
        public String toString() {
            String name = "";
            Field[] field = this.getClass().getFields();
            for (Field f : this.getClass().getFields()) {
                try {
                    name = name + f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception e) {

                }
            }
            // Each public field adds "name=value\n,", and the substring drops only the final
            // comma, so one field id=7 gives "Data[id=7\n]". Field order follows getFields, which
            // is not fixed, and a field that fails to read is skipped.
            return this.getClass().getSimpleName() + "[" + (field.length == 0 ? name : name.substring(0, name.length() - 1)) + "]";
        }

    }


    @Override
    public String toString() {
        String name = "";
        Field[] field = this.getClass().getFields();
        for (Field f : this.getClass().getFields()) {
            try {
                name = name + f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception e) {

            }
        }
        // The outer bean uses the same scheme, and its data field prints through Data.toString or
        // as "null", e.g. "RegisterAndLoginBean[code=200\n,msg=ok\n,...]".
        return this.getClass().getSimpleName() + "[" + (field.length == 0 ? name : name.substring(0, name.length() - 1)) + "]";
    }
}
