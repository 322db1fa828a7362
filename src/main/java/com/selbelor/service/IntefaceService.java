/*
 * Declares the integration service under /IntefaceService. It offers find, save and delete
 * endpoints over three kinds of records (methods, method names, class names), a check by integrate
 * code, and two ways to invoke an integration. All three saves take the shared IntegrationVO body,
 * while the finds take the record-specific VO.
 */
package com.selbelor.service;

import com.selbelor.common.BaseVO;
import com.selbelor.vo.IntegrationClassNameVO;
import com.selbelor.vo.IntegrationMethodsVO;
import com.selbelor.vo.IntegrationMothodNameVO;
import com.selbelor.vo.IntegrationVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.web.bind.annotation.RequestBody;

@Path("/IntefaceService")
@Produces({ MediaType.APPLICATION_JSON })
public interface IntefaceService {
	
	
	// Has no HTTP annotation, so it is a Java-only entry point taking the account, a BaseVO
	// payload and a Class<?> token. It may throw any checked Exception.
	public Response callInteface(String elsAccount, BaseVO param, Class<?> clas) throws Exception;
	
	@GET
	@Path("/isExit/{elsAccount}/{integrateCode}")
	public Response isExit(@PathParam("elsAccount") String elsAccount,@PathParam("integrateCode") String integrateCode);
	
	/**
	 *@description 查询IntefaceMethods
	 *@param integrationMethodsVO
	 */
	@POST
	@Path("/findIntefaceMethods")
	public Response findIntefaceMethods(IntegrationMethodsVO integrationMethodsVO);
	

	@POST
	@Path("/saveIntefaceMethods")
	public Response saveIntefaceMethods(IntegrationVO integrationVO);
	
	@POST
	@Path("/deleteIntefaceMethods")
	public Response deleteIntefaceMethods(IntegrationMethodsVO integrationMethodsVO);

	@POST
	@Path("/findIntefaceMethodName")
	public Response findIntefaceMethodName(IntegrationMothodNameVO integrationMothodNameVO);

	@POST
	@Path("/saveIntefaceMethodName")
	public Response saveIntefaceMethodName(IntegrationVO integrationVO);

	@POST
	@Path("/deleteIntefaceMethodName")
	public Response deleteIntefaceMethodName(IntegrationMothodNameVO integrationMothodNameVO);

	@POST
	@Path("/findIntefaceClassName")
	public Response findIntefaceClassName(IntegrationClassNameVO integrationClassNameVO);

	@POST
	@Path("/saveIntefaceClassName")
	public Response saveIntefaceClassName(IntegrationVO integrationVO);

	// Takes the shared IntegrationVO body, as the saves do, rather than IntegrationClassNameVO.
	@POST
	@Path("/deleteIntefaceClassName")
	public Response deleteIntefaceClassName(IntegrationVO integrationVO);
	
	/**
	 *@description 查询IntefaceMethods的账号列表
	 *@param integrationMethodsVO
	 */
	@POST
	@Path("/findIntefaceMethodElsAccountList")
	public Response findIntefaceMethodElsAccountList(IntegrationMethodsVO integrationMethodsVO);
	
	// The String parameter has no JAX-RS parameter annotation, and Spring's @RequestBody is not
	// one. JAX-RS therefore binds the raw request body to it, while interfaceCode comes from the
	// URI.
	@POST
	@Path("/interfaceCode/{interfaceCode}")
	public Response interfaceCode(@PathParam("interfaceCode") String interfaceCode,@RequestBody String param);
}
