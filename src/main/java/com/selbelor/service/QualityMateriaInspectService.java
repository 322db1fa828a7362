/*
 * Declares POST endpoints under /qualityMateriaInspectService for material inspection plans. List,
 * save, detail, delete and findMateriaByInpect all read a QualityMateriaInspectPlanVO body, while
 * findInspectMapper reads a QualityInspectPlanMapperVO instead. Each returns a JSON Response.
 */
package com.selbelor.service;

import com.selbelor.vo.QualityInspectPlanMapperVO;
import com.selbelor.vo.QualityMateriaInspectPlanVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/qualityMateriaInspectService")
@Produces({ "application/json" })
public interface QualityMateriaInspectService {

	@POST
	@Path("/findPageList")
	Response findPageList(QualityMateriaInspectPlanVO planVO);
	
	@POST
	@Path("/saveMateriaInspectPlan")
	Response saveMateriaInspectPlan(QualityMateriaInspectPlanVO planVO);

	@POST
	@Path("/findPageDetail")
	Response findPageDetail(QualityMateriaInspectPlanVO planVO);
	
	@POST
	@Path("/findMateriaByInpect")
	Response findMateriaByInpect(QualityMateriaInspectPlanVO planVO);

	@POST
	@Path("/findInspectMapper")
	Response findInspectMapper(QualityInspectPlanMapperVO mapperVO);

	// This has the same method name and sub-path as in the plan service, but the two stay distinct
	// because their class-level paths differ.
	@POST
	@Path("/deleteQualityInspectPlan")
	Response deleteQualityInspectPlan(QualityMateriaInspectPlanVO planVO);
}
