// Stand-in for the 1688 open-platform SDK (vendor jar): the answer of the purchase-attachment upload,
// com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupResult, read from the gateway's JSON.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabacgattachupResult {

    private Boolean success;
    private Long id;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
