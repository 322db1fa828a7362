/*
 * Declares POST endpoints under /qualityInspectPlanService for inspection plans and their mapper
 * records. The plan list, detail, save and delete methods read a QualityInspectPlanVO body. The
 * mapper save, mapper delete and mapper material list methods read a QualityInspectPlanMapperVO.
 * Each returns a JSON Response.
 */
package com.selbelor.service;

import com.selbelor.vo.QualityInspectPlanMapperVO;
import com.selbelor.vo.QualityInspectPlanVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/qualityInspectPlanService")
@Produces({ "application/json" })
public interface QualityInspectPlanService {

	@POST
	@Path("/findPageList")
	Response findPageList(QualityInspectPlanVO planVO);
	
	@POST
	@Path("/findPageDetail")
	Response findPageDetail(QualityInspectPlanVO planVO);
	
	@POST
	@Path("/deleteQualityInspectPlan")
	Response deleteQualityInspectPlan(QualityInspectPlanVO planVO);
	
	@POST
	@Path("/saveQualityInspectPlan")
	Response saveQualityInspectPlan(QualityInspectPlanVO planVO);
	
	@POST
	@Path("/saveInspectPlanMapper")
	Response saveInspectPlanMapper(QualityInspectPlanMapperVO planMapper);
	@POST
	@Path("/deleteInspectPlanMapper")
	Response deleteInspectPlanMapper(QualityInspectPlanMapperVO planVO);
	
	@POST
	@Path("/findInspectPlanMapperMaterialList")
	Response findInspectPlanMapperMaterialList(QualityInspectPlanMapperVO planMapper);
}
