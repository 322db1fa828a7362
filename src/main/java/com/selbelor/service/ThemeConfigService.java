package com.selbelor.service;

import com.selbelor.vo.ThemeConfigVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * 
 * <p>Title: ThemeConfigService</p>
 * <p>Description:ThemeConfig接口 </p>
 */
@Path("/ThemeConfigService")
@Produces(MediaType.APPLICATION_JSON)
@Api(value = "/ThemeConfigService", description = "ThemeConfig接口")
public interface ThemeConfigService {
	
	/**
	 * 
	 * <p>Description:保存 </p>
	 * @param themeConfigVO
	 * @return Response
	 */
	@POST
	@Path("/saveThemeConfig")
	@ApiOperation(value = "保存", httpMethod = "POST")
	Response saveThemeConfig(ThemeConfigVO themeConfigVO);
	

	/**
	 * 
	 * <p>Description:获取主题 </p>
	 * @param elsAccount
	 * @return Response
	 */
	@GET
	@Path("/getTheme/{elsAccount}/{elsSubAccount}/{backgroudType}")
	@ApiOperation(value = "获取主题", httpMethod = "POST")
	Response getTheme(@PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount,@PathParam("backgroudType")String backgroudType);

	

	/**
	 * 
	 * <p>Description:查询 </p>
	 * @param themeConfigVO
	 * @return Response
	 */
	@POST
	@Path("/queryThemeConfig")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryThemeConfig(ThemeConfigVO themeConfigVO);
	

	/**
	 * 
	 * <p>Description:读取 </p>
	 * @param themeConfigVO
	 * @return Response
	 */
	@POST
	@Path("/readThemeConfig")
	@ApiOperation(value = "读取", httpMethod = "POST")
	Response readThemeConfig(ThemeConfigVO themeConfigVO);
	

	/**
	 * 
	 * <p>Description:删除 </p>
	 * @param themeConfigVO
	 * @return Response
	 */
	@POST
	@Path("/delThemeConfig")
	@ApiOperation(value = "删除", httpMethod = "POST")
	Response delThemeConfig(ThemeConfigVO themeConfigVO);
}
