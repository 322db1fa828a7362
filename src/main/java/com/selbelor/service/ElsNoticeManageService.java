package com.selbelor.service;

import com.selbelor.vo.ElsNoticeNPSVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Inherits whatever BaseService declares in addition to these notice routes. Supplier-side views
 * use the separate queryNoticeSupplier* and updateTimes routes.
 */
@Path("/ElsNoticeManageService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
public interface ElsNoticeManageService extends BaseService{

	/**
	 * 公告发布
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/release")
	Response release(ElsNoticeNPSVO elsNoticeNPSVO); 
	
	
	/**
	 * 公告失效
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/invalid")
	Response invalid(ElsNoticeNPSVO elsNoticeNPSVO);
	
	/**
	 * 回显
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/updateNotice")
	Response updateNotice(ElsNoticeNPSVO elsNoticeNPSVO);
	
	/**
	 * 编辑
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/queryNoticeOne")
	Response queryNoticeOne(ElsNoticeNPSVO elsNoticeNPSVO);
	
	/**
	 * 页面展示
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/queryNotice")
	Response queryNotice(ElsNoticeNPSVO elsNoticeNPSVO);
	
	
	/**
	 * 供应商查看GYS
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/queryNoticeSupplierOne")
	Response queryNoticeSupplierOne(ElsNoticeNPSVO elsNoticeNPSVO);
	
	/**
	 * 供应商页面展示GYS
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/queryNoticeSupplier")
	Response queryNoticeSupplier(ElsNoticeNPSVO elsNoticeNPSVO);
	
	
	
	/**
	 * 供应商点击查看
	 * @param elsNoticeNPSVO
	 * @return
	 */
	
	@POST
	@Path("/updateTimes")
	Response updateTimes(ElsNoticeNPSVO elsNoticeNPSVO);
}
