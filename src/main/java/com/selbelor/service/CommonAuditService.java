/*
 * Declares a JAX-RS workflow resource at /CommonAuditService that produces JSON, where every
 * endpoint is a POST returning a Response. Start, audit and cancel each have a single form taking
 * one CommonAuditVO and a Batch form taking a List of them in one request body. Start and cancel
 * also have a Copy form with the same single-VO signature. Rollback is split into a query for node
 * names and the rollback itself.
 */
package com.selbelor.service;

import com.selbelor.vo.CommonAuditVO;
import com.wordnik.swagger.annotations.Api;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/CommonAuditService")
@Api(value = "/CommonAuditService", description = "工作流审批接口")
@Produces({ "application/json" })
public interface CommonAuditService {

    @POST
    @Path("/startWorkflow")
    public Response startWorkflow(CommonAuditVO commonAuditVO);
    
    @POST
    @Path("/startWorkflowCopy")
    public Response startWorkflowCopy(CommonAuditVO commonAuditCopyVO);

    @POST
    @Path("/startWorkflowBatch")
    public Response startWorkflowBatch(List<CommonAuditVO> commonAuditVOList);

    @POST
    @Path("/auditOpt")
    public Response auditOpt(CommonAuditVO commonAuditVO);

    @POST
    @Path("/auditOptBatch")
    public Response auditOptBatch(List<CommonAuditVO> commonAuditVOList);

    @POST
    @Path("/cancelAudit")
    public Response cancelAudit(CommonAuditVO commonAuditVO);
    
    @POST
    @Path("/cancelAuditCopy")
    public Response cancelAuditCopy(CommonAuditVO commonAuditCopyVO);

    @POST
    @Path("/cancelAuditBatch")
    public Response cancelAuditBatch(List<CommonAuditVO> commonAuditVOList);

    @POST
    @Path("/findRollbackNodeNameList")
    public Response findRollbackNodeNameList(CommonAuditVO commonAuditVO);
    
    @POST
    @Path("/rollbackTask")
    public Response rollbackTask(CommonAuditVO commonAuditVO);

}
