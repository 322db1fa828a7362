/*
 * Exposes one POST route, /ElsSystemLogService/queryElsSystemLog, that queries system operation
 * logs from a SystemLogVO body. It carries a Swagger @ApiOperation but no class-level @Api.
 */
package com.selbelor.service;

import com.selbelor.vo.SystemLogVO;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsSystemLogService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsSystemLogService {

    /**
     * 查询系统操作
     *
     * @param vo
     * @return
     */
    @POST
    @Path("/queryElsSystemLog")
    @ApiOperation(value = "查询", httpMethod = "POST")
    public Response queryElsSystemLog(SystemLogVO vo);
}
