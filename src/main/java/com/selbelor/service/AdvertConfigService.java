/*
 * Serves advert configuration as JSON under /AdvertConfigService: two POST queries take an
 * AdvertConfigVO body, and one endpoint stores a log string.
 */
package com.selbelor.service;

import com.selbelor.vo.AdvertConfigVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AdvertConfigService")
@Produces(MediaType.APPLICATION_JSON)
public interface AdvertConfigService {

	@POST
	@Path("/queryAdvertConfig")
	Response queryAdvertConfig(AdvertConfigVO advertConfigVO);

	/**
	 * Returns void, so JAX-RS answers 204 No Content; log is the raw request body.
	 */
	@POST
	@Path("/addSystemLogConfig")
	void addSystemLogConfig(String log);

	@POST
	@Path("/queryAdvert")
	public Response queryAdvert(AdvertConfigVO advertConfigVO);
}
