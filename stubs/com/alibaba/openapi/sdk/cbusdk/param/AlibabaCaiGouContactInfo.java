// Stand-in for the 1688 open-platform SDK (vendor jar): a supplier's contact information.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabaCaiGouContactInfo {

    private String contact;
    private String contactAddress;
    private String email;
    private String mobile;
    private String name;
    private String phone;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
