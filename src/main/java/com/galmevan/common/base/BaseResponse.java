package com.galmevan.common.base;

/**
 * Envelope of the answers that carry no data: code "200" is success, msg tells why not.
 */
public class BaseResponse {
    /**
     * Gson fills these from the JSON fields code, msg and status; getMessage returns msg.
     */
    private String code;
    private String msg;
    private String status;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
