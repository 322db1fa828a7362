/*
 * Declares a JAX-RS resource at /ElsCommonService that produces JSON. Three POST endpoints return
 * a Response. Three plain methods without HTTP annotations are reached only by direct Java calls;
 * they take account, URL, parameter or company-name arguments and return a String or a String map.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsConvertConfigVO;
import com.selbelor.vo.ElsCustomPageConfigVO;

import java.util.Map;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ElsCommonService")
@Produces({ "application/json" })
public interface ElsCommonService {
    
	@POST
	@Path("/testGetUrl")
	public Response testGetUrl(ElsConvertConfigVO elsConvertConfigVO);
	public String getExemptLoginUrl(String elsAccount, String elsSubAccount, String url);

	public String getLoginParam(String param);
	
	
	/**
	 * 根据公司名称查询公司信息列表
	 * 
	 * @param companyrName
	 */
	public Map<String,String> getCompanyInfoByName(String elsAcccount, String elsSubAccount,String companyrName, Map<String, String> reqMap);


	@POST
    @Path("/findConfigDetail")
	Response findConfigDetail(ElsCustomPageConfigVO req);
	
	@POST
    @Path("/saveConfigDetail")
	Response saveConfigDetail(ElsCustomPageConfigVO req);

}
