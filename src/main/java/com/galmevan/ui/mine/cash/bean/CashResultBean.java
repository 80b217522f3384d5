/*
 * Serializable holder for a reply with code, message and status plus a nested Data record of
 * string fields and two long time values. Both classes print every public field by reflection, in
 * no set order.
 */
package com.galmevan.ui.mine.cash.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class CashResultBean implements Serializable {

    public Data data;
    public String code;
    public String msg;
    public String status;

    @Override
    public String toString() {
        String s="";
        Field [] flds=this.getClass().getFields();
        for(Field fld:this.getClass().getFields()){
            try {
                s+=fld.getName()+"="+fld.get(this)+"\n,";
            }catch (Exception e){
            }
        }
        // Prints name=value pairs separated by a newline and a comma, with the last comma removed
        // and a field whose read throws left out.
        return this.getClass().getSimpleName()+"["+(flds.length==0?s:s.substring(0,s.length()-1))+"]";
    }

    public class Data implements Serializable {

        public String alipayAccount;
        public String amount;
        /**
         * applyTime and auditTime are the only long fields, and every other Data value is a
         * string.
         */
        public long applyTime;
        public String applyer;
        public String auditStep;
        public long auditTime;
        public String bankName;
        public String bankNumber;
        public String cardTypeName;
        public String id;
        public String idcard;
        public String idcardRealname;
        public String payType;
        public String phone;
        public String realname;
        public String reason;
        public String secondAuditer;
        public String status;
        @Override
        public String toString() {
            String s="";
            Field [] flds=this.getClass().getFields();
            for(Field fld:this.getClass().getFields()){
                try {
                    s+=fld.getName()+"="+fld.get(this)+"\n,";
                }catch (Exception e){
                }
            }
            return this.getClass().getSimpleName()+"["+(flds.length==0?s:s.substring(0,s.length()-1))+"]";
        }
    }
}
