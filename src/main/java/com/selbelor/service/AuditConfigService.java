/*
 * Audit configuration endpoints under /AuditConfigService, each taking an AuditConfigVO JSON body.
 * create, update and delete declare Exception, so their failures go up to the JAX-RS runtime
 * instead of being turned into a Response here.
 */
package com.selbelor.service;

import com.selbelor.vo.AuditConfigVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AuditConfigService")
@Produces(MediaType.APPLICATION_JSON)
public interface AuditConfigService {

	@POST
	@Path("/findPageList")
	public Response findPageList(AuditConfigVO auditConfigVO);

	@POST
	@Path("/create")
	public Response create(AuditConfigVO auditConfigVO) throws Exception;

	@POST
	@Path("/update")
	public Response update(AuditConfigVO auditConfigVO) throws Exception;

	@POST
	@Path("/delete")
	public Response delete(AuditConfigVO auditConfigVO) throws Exception;

}
