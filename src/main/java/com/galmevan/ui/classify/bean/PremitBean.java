/*
 * Serializable reply holding a code, message, status and a nested Data payload of six values
 * including start and end times and two tokens; both classes print their public fields through
 * reflection.
 */
package com.galmevan.ui.classify.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PremitBean implements Serializable{

    public String code;
    public String msg;
    public String status;
    public Data data;

    @Override
    public String toString() {
        String result = "";
        Field[] fields = this.getClass().getFields();
        for (Field f : this.getClass().getFields()) {
            try {
                // A field whose value cannot be read is silently left out; each entry ends with a
                // newline and a comma.
                result += f.getName() + "=" + f.get(this) + "\n,";
            } catch (Exception e) {}
        }
        // Cutting the last character removes the trailing comma, e.g. a lone entry "code=200\n,"
        // becomes "code=200\n"; the length check skips the cut when there are no public fields.
        return getClass().getSimpleName() + "[" + (fields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
    }

    public class Data implements Serializable{

        public int canMarkup;
        public String earnestMoney;
        public Long endTime;
        public String roomToken;
        public Long startTime;
        public String token;

        @Override
        public String toString() {
            String result = "";
            Field[] fields = this.getClass().getFields();
            for (Field f : this.getClass().getFields()) {
                try {
                    result += f.getName() + "=" + f.get(this) + "\n,";
                } catch (Exception e) {}
            }
            return getClass().getSimpleName() + "[" + (fields.length == 0 ? result : result.substring(0, result.length() - 1)) + "]";
        }

    }
}
