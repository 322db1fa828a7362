/*
 * Exposes one POST endpoint that takes a UserAppVO body and returns a list of UserAppVO as JSON.
 */
package com.selbelor.service;

import com.selbelor.vo.UserAppVO;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/UserAppService")
@Produces(MediaType.APPLICATION_JSON)
public interface UserAppService {

	@POST
	@Path("/getAllAppList")
	public List<UserAppVO> getAllAppList(UserAppVO userApp);
	
}
