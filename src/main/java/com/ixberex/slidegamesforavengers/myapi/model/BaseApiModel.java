/*
 * Generic response wrapper pairing a payload of type T with an ErrorModel; error has a getter but
 * no setter.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

public class BaseApiModel<T> {
    public T data;
    public ErrorModel error;

    public T getData() {
        return data;
    }

    public ErrorModel getError() {
        return error;
    }

    public void setData(T data) {
        this.data = data;
    }
}
