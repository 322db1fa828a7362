// Stand-in for the 1688 open-platform SDK (vendor jar): a supplier's business-registration (ICR) record.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabaCaiGouIcrInfo {

    private String name;
    private String companyAddress;
    private String businessScope;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }
}
