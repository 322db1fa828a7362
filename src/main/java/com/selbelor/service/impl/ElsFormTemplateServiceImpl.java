/*
 * Saves, lists, reads and deletes form templates through account-specific mappers from
 * DALClientService, and finds the templates linked to a form group through its relation rows.
 * Saving takes the account and user name from the current request's HTTP session rather than from
 * the record. It chooses between update and insert by reading the record first. The relation
 * lookup lists the matching relation rows, then passes them with the group and account in a
 * parameter map to a template query, and queryTemplate wraps that result in a response.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsFormRelationMapper;
import com.selbelor.dao.ElsFormTemplateMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsFormTemplateService;
import com.selbelor.util.KeyUtil;
import com.selbelor.vo.ElsFormRelationVO;
import com.selbelor.vo.ElsFormTemplateVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsFormTemplateServiceImpl extends BaseServiceImpl implements ElsFormTemplateService {

	private static final Logger logger = LoggerFactory.getLogger(ElsFormTemplateServiceImpl.class);
	
	@Autowired
	private DALClientService dalClientService;

	/**
	 * 保存ElsFormTemplate对象
	 * @param record
	 * @return Response
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveElsFormTemplate(ElsFormTemplateVO record) {
		// Both the elsAccount and username session attributes must be present. They are read
		// before the try block, so a missing one fails without the logging below.
		HttpSession session = ContextFilter.context.get().getSession();
		String elsAccount=session.getAttribute("elsAccount").toString();
		String username=session.getAttribute("username").toString();
		// A createUser sent with the record is kept; otherwise the session user becomes the
		// creator. It is applied only when a new template is created.
		String createUser = StringUtils.isBlank(record.getCreateUser())?username:record.getCreateUser();
		// Overwriting elsAccount with the session value means the mapper lookup and the read below
		// use the session's account, whatever the caller sent.
		record.setElsAccount(elsAccount);
		record.setLastUpdateUser(username);
		try {
			ElsFormTemplateMapper elsFormTemplateMapper = dalClientService.getMapper(record.getElsAccount(),ElsFormTemplateMapper.class);
			ElsFormTemplateVO readVO = elsFormTemplateMapper.read(record);
			// An existing row is updated selectively. Otherwise a freshly generated templateCode
			// replaces any code the caller sent, and the creator and creation time are filled in
			// before replace.
			if(readVO!=null){
				elsFormTemplateMapper.updateSelective(record);
			}else{
				record.setTemplateCode(KeyUtil.genUniqueKey(13));
				record.setCreateUser(createUser);
				record.setCreateTime(new Date());
				elsFormTemplateMapper.replace(record);
			}
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "保存ElsFormTemplate异常：" + e.getMessage());
			throw new BusinessException("保存异常：" + e.getMessage());
		}
		return Response.ok(record).build();
	}

	/**
	 * 查询ElsFormTemplate列表
	 * @param record
	 * @return Response
	 */
	@Override
	public Response queryElsFormTemplate(ElsFormTemplateVO record) {
		PageListVO pageListVO = new PageListVO();
		try {
			// The list query runs only when the count is positive; otherwise rows is an empty
			// list.
			int total = dalClientService.getMapper(record.getElsAccount(), ElsFormTemplateMapper.class).count(record);
			List<ElsFormTemplateVO> lstVO;
			if (total > 0) {
				lstVO = dalClientService.getMapper(record.getElsAccount(), ElsFormTemplateMapper.class).list(record);
			} else {
				lstVO = new ArrayList<>();
			}
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "查询ElsFormTemplate异常：" + e.getMessage());
			throw new BusinessException("查询异常：" + e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}

	/**
	 * 获取ElsFormTemplate信息
	 * @param record
	 * @return Response
	 */
	@Override
	public Response readElsFormTemplate(ElsFormTemplateVO record) {
		record = this.getElsFormTemplate(record);
		return Response.ok(record).build();
	}

	/**
	 * 读取ElsFormTemplate明细信息
	 * @param record
	 * @return
	 */
	private ElsFormTemplateVO getElsFormTemplate(ElsFormTemplateVO record) {
		try {
			// There is no not-found check here: whatever read returns, including null, is handed
			// back and wrapped by readElsFormTemplate.
			record = dalClientService.getMapper(record.getElsAccount(), ElsFormTemplateMapper.class).read(record);
			return record;
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "读取ElsFormTemplate异常：" + e.getMessage());
			throw new BusinessException("读取异常：" + e.getMessage());
		}
	}

	/**
	 * 删除ElsFormTemplate对象
	 * @param record
	 * @return Response
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response delElsFormTemplate(ElsFormTemplateVO record) {
		try {
			// Only the template row is deleted here; relation rows are not touched.
			dalClientService.getMapper(record.getElsAccount(), ElsFormTemplateMapper.class).delete(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "删除ElsFormTemplate异常：" + e.getMessage());
			throw new BusinessException("删除异常：" + e.getMessage());
		}
		return Response.ok(record).build();
	}

	@Override
	public List<ElsFormTemplateVO> queryTemplateByRelation(ElsFormRelationVO record) {
		try {
			//先查询关联对象，再按关联对象查询模版
			List<ElsFormRelationVO> elsFormRelationVos=dalClientService.getMapper(record.getElsAccount(), ElsFormRelationMapper.class).list(record);
			// The keys groupCode, elsAccount and Relations must match the names the
			// queryByRelations mapping reads; 16 is only the map's initial capacity.
			Map params = new HashMap(16);
			params.put("groupCode", record.getGroupCode());
			params.put("elsAccount", record.getElsAccount());
			params.put("Relations", elsFormRelationVos);
			List<ElsFormTemplateVO> elsFormTemplateVos=dalClientService.getMapper(record.getElsAccount(), ElsFormTemplateMapper.class).queryByRelations(params);
			return elsFormTemplateVos;
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "通过桥表查询模版异常：" + e.getMessage());
			throw new BusinessException("查询异常：" + e.getMessage());
		}
	}
	@Override
	public Response queryTemplate(ElsFormRelationVO record) {
		// The response body is the plain template list returned by queryTemplateByRelation.
		List<ElsFormTemplateVO> elsFormTemplateVos=queryTemplateByRelation(record);
		PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(elsFormTemplateVos);
		return Response.ok(elsFormTemplateVos).build();
	}

}
