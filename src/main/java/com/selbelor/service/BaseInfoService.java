/*
 * Declares a JAX-RS resource rooted at /BaseInfoService in which every endpoint emits JSON. GET
 * endpoints take their keys from the URL path. POST endpoints receive a BaseInfoVO, or a
 * SystemLogVO for the log query, as the request body. Return shapes differ: findAllCountry yields
 * a JSONObject, and the other methods return either a typed List or a Response.
 */
package com.selbelor.service;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.vo.BaseInfoVO;
import com.selbelor.vo.SystemLogVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/BaseInfoService")
@Produces({ "application/json" })
public interface BaseInfoService {

    @GET
    @Path("/findAllCountry")
    JSONObject findAllCountry();

    @POST
    @Path("/findAllCountry2")
    Response findAllCountry2(BaseInfoVO baseVO);
    
    @POST
    @Path("/findProvices2")
    Response findProvices2(BaseInfoVO baseVO);

    @POST
    @Path("/findCity2")
    Response findCity2(BaseInfoVO baseVO);
    
    @POST
    @Path("/findBankQuyu")
    Response findBankQuyu(BaseInfoVO bankInfoVO);

    // The segment is bound through the template name gj, so the template and the @PathParam value
    // must be renamed together. The value reaches the method as a raw String.
    @GET
    @Path("/provices/{gj}")
    List<BaseInfoVO> findProviceByCountry(@PathParam("gj") String countryCode);

    // As above, the aj template and its @PathParam must match, or countless requests get a null
    // proviceCode.
    @GET
    @Path("/citys/{aj}")
    List<BaseInfoVO> findCityByProvice(@PathParam("aj") String proviceCode);
    
    @GET
    @Path("/findAllERP")
    List<BaseInfoVO> findAllERP();

    @GET
    @Path("/findAllIndustry")
    List<BaseInfoVO> findAllIndustry();

    @GET
    @Path("/industrys/{industry}")
    List<BaseInfoVO> findIndustryDetail(@PathParam("industry") String industryCode);
    
    // system log
    @POST
    @Path("/querySystemLog")
    List<SystemLogVO> querySystemLog(SystemLogVO log);
    
    @POST
    @Path("/findCounty")
    List<BaseInfoVO> findCounty(BaseInfoVO baseVO);
    
    @POST
    @Path("/findPositionByName")
    Response findPositionByName(BaseInfoVO baseVO);
    
    @POST
    @Path("/findProvinceByGJ")
    Response findProvinceByGJ(BaseInfoVO baseVO);

}
