/*
 * Wraps a response's result list of ReceiverAddress rows; getResult is null if nothing filled it.
 */
package com.drariria.model.receiveAddressList;

import java.util.List;

/**
 * 收货地址列表
 */
public class ReceiverAddressBase {

    private List<ReceiverAddress> result;

    public List<ReceiverAddress> getResult() {
        return result;
    }
}
