/*
 * Serializable holder for a response message, status, server time and result entity.
 */
package com.galmevan.common.views.wheelview.bean;

import java.io.Serializable;

public class AddressModel implements Serializable {

    public String Msg;
    public int Status;
    public String ServerTime;
    public AddressDetailsEntity Result;

}
