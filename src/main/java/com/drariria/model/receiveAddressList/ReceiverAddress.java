/*
 * One address row used both for list results and as a request body: id, contact, phone and address
 * have getters and setters, while pageNo is only set.
 */
package com.drariria.model.receiveAddressList;

/**
 * 收货地址（列表行，也是请求体）；未赋值的字段为 null，Gson 不会发送
 */
public class ReceiverAddress {

    private String receiveAddressId;
    private String contact;
    private String contactPhone;
    private String address;
    private String pageNo;

    public String getReceiveAddressId() {
        return receiveAddressId;
    }

    public void setReceiveAddressId(String receiveAddressId) {
        this.receiveAddressId = receiveAddressId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * pageNo has no getter; it belongs to the request side only.
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
