// Stand-in for the 1688 open-platform SDK (vendor jar): a supplier's company information.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabaCaiGouCompanyInfo {

    private AlibabaCaiGouIcrInfo icrInfo;

    public AlibabaCaiGouIcrInfo getIcrInfo() {
        return icrInfo;
    }

    public void setIcrInfo(AlibabaCaiGouIcrInfo icrInfo) {
        this.icrInfo = icrInfo;
    }
}
