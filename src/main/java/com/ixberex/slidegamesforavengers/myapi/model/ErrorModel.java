/*
 * Error code and message exposed through getters; the class has no setters or constructor.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

public class ErrorModel {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
