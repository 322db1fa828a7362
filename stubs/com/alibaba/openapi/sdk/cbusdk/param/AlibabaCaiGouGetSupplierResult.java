// Stand-in for the 1688 open-platform SDK (vendor jar): com.alibaba.openapi.sdk.cbusdk.param.
// AlibabaCaiGouGetSupplierResult, the supplier record AlibabaWebServiceImpl.registerSupplier walks.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabaCaiGouGetSupplierResult {

    private AlibabaCaiGouSupplier supplier;

    public AlibabaCaiGouSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(AlibabaCaiGouSupplier supplier) {
        this.supplier = supplier;
    }
}
