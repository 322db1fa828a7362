/*
 * Defines three POST routes under /ElsUsageInfoService for usage records: listing them, counting
 * usage and adding one. Each takes an ElsUsageInfoVO body and returns a Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsUsageInfoVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsUsageInfoService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsUsageInfoService{

    /**
     * 查询使用记录
     * @param vo
     * @return
     */
    @POST
    @Path("/queryUsageInfoList")
    public Response queryUsageInfoList(ElsUsageInfoVO vo);

    /**
     * 查询使用次数(今天)
     * @param vo
     * @return
     */
    @POST
    @Path("/queryUsageInfoCount")
    public Response queryUsageInfoCount(ElsUsageInfoVO vo);

    /**
     * 添加使用记录
     * @param vo
     * @return
     */
    @POST
    @Path("/addUsageInfo")
    public Response addUsageInfo(ElsUsageInfoVO vo);
}
