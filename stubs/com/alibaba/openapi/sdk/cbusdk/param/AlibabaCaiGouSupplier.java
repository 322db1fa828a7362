// Stand-in for the 1688 open-platform SDK (vendor jar): the supplier inside AlibabaCaiGouGetSupplierResult.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabaCaiGouSupplier {

    private AlibabaCaiGouCompanyInfo companyInfo;
    private AlibabaCaiGouContactInfo contactInfo;

    public AlibabaCaiGouCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(AlibabaCaiGouCompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public AlibabaCaiGouContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(AlibabaCaiGouContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
