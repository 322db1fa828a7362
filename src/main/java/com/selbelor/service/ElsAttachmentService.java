/*
 * Declares an attachment service at /ElsAttachmentService. Three POST endpoints each take an
 * ElsAttachmentVO body and return a Response. The remaining methods carry no HTTP annotations, so
 * they are reached only by direct calls, and they take account, module and key values as separate
 * arguments.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsAttachmentVO;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ElsAttachmentService")
@Produces({ "application/json" })
public interface ElsAttachmentService {

   public List<ElsAttachmentVO> findListByUploader(String elsAccount,String elsSubAccount, String businessModule, String businessKey,  String businessType);

   public void deleteByBusinessKey(String elsAccount,String elsSubAccount, String businessModule, String businessKey,  String businessType);

    // Overloads findListByUploader with a trailing boolean flag.
    List<ElsAttachmentVO> findListByUploader(String elsAccount, String elsSubAccount, String supplierId, String businessKey, String m_supplier, boolean flag);
@POST
@Path("/deleteById")
    public Response deleteById(ElsAttachmentVO elsAttachmentVO );
    @POST
    @Path("/addFile")
    public Response addFile(ElsAttachmentVO elsAttachmentVO);
    @POST
    @Path("/findPageList")
    public Response findPageList(ElsAttachmentVO elsAttachmentVO);
    
    List<ElsAttachmentVO> findSendFileList(String elsAccount, String elsSubAccount, String module, String mainId,
    		Integer plType);
}
