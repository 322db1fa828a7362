// Stand-in for the 1688 open-platform SDK (vendor jar): the request of the purchase-attachment upload,
// com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupParam, as ApiFacade.buyerGetAttachUp sends it.
package com.alibaba.openapi.sdk.cbusdk.param;

public class AlibabacgattachupParam {

    private String name;
    private byte[] fileBytes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }
}
