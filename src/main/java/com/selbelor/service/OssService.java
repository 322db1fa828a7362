/*
 * Declares two JSON endpoints under /OssService. getSignature is a POST that reads an
 * ElsAttachmentVO body and returns a Response. getPolicy is a GET that returns a plain String for
 * an account and a save type.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsAttachmentVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/OssService")
@Produces({ "application/json" })
public interface OssService {

	@POST
	@Path("/getSignature")
	public Response getSignature(ElsAttachmentVO avo);

	@GET
	@Path("/getPolicy/{elsAccount}/{saveType}")
	public String getPolicy(@PathParam("elsAccount") String elsAccount,@PathParam("saveType") String saveType);

}
