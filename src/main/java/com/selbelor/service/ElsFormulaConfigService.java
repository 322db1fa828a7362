package com.selbelor.service;

import com.selbelor.vo.ElsFormulaConfigVO;

import java.math.BigDecimal;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The six annotated methods are HTTP routes, such as /ElsFormulaConfigService/create. compute has
 * no JAX-RS annotation, so it is only callable in-process. It returns a BigDecimal and declares a
 * checked Exception that callers must handle.
 */
@Path("/ElsFormulaConfigService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
public interface ElsFormulaConfigService {
	
	/**
	 * 查询公式配置信息
	 * @param elsFormulaConfigVO
	 * @return
	 */
	@POST
	@Path("/findPageList")
	Response findPageList(ElsFormulaConfigVO elsFormulaConfigVO);
	
	/**
	 * 查看公式配置详情
	 * @param elsFormulaConfigVO
	 * @return
	 */
	@POST
	@Path("/findDetail")
	Response findDetail(ElsFormulaConfigVO elsFormulaConfigVO);
	
	/**
	 * 创建计算公式配置
	 * @param elsFormulaConfigVO
	 * @return
	 */
	@POST
	@Path("/create")
	Response create(ElsFormulaConfigVO elsFormulaConfigVO);
	
	/**
	 * 更新计算公式配置
	 * @param elsFormulaConfigVO
	 * @return
	 */
	@POST
	@Path("/update")
	Response update(ElsFormulaConfigVO elsFormulaConfigVO);
	
	/**
	 * 删除计算公式配置
	 * @param elsFormulaConfigVO
	 * @return
	 */
	@POST
	@Path("/delete")
	Response delete(ElsFormulaConfigVO elsFormulaConfigVO);
	
	/**
	 * 测试计算公式
	 * @param elsFormulaConfigVO
	 * @return
	 */
	@POST
	@Path("/test")
	Response test(ElsFormulaConfigVO elsFormulaConfigVO);
	/**
	 * 公式解析和计算
	 * @param elsFormulaConfigVO
	 * @param obj
	 * @return
	 */
	BigDecimal compute(ElsFormulaConfigVO elsFormulaConfigVO,Object obj)throws Exception;
	
	
}
