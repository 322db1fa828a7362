/*
 * JAX-RS contract for custom page configuration: five POST operations, each taking an
 * ElsCustomPageConfigVO body and returning a Response produced as JSON.
 */
package com.selbelor.base.service;

import com.selbelor.vo.ElsCustomPageConfigVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/SimpleCommonConfigService")
@Produces("application/json")
public interface SimpleCommonConfigService {
	/**
	 * Method paths append to the class-level path, giving
	 * /SimpleCommonConfigService/saveConfigDetail under the service's base address.
	 */
	@POST
	@Path("/saveConfigDetail")
	Response saveConfigDetail(ElsCustomPageConfigVO elsCustomPageConfigVO);

	@POST
	@Path("/generateConfigInfo")
	Response generateConfigInfo(ElsCustomPageConfigVO elsCustomPageConfigVO);

	@POST
	@Path("/findConfigDetail")
	Response findConfigDetail(ElsCustomPageConfigVO elsCustomPageConfigVO);

	@POST
	@Path("/findConfigParamDetail")
	Response findConfigParamDetail(ElsCustomPageConfigVO elsCustomPageConfigVO);

	@POST
	@Path("/findConfigFieldDetail")
	Response findConfigFieldDetail(ElsCustomPageConfigVO elsCustomPageConfigVO);
}
