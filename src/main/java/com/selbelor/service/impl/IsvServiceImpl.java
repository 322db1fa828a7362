package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.IsvDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.IsvService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.IsvVo;
import com.selbelor.vo.SubAccountVO;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * ISV marketplace callbacks: the marketplace posts the subscription's parameters, each key named
 * after an IsvVo property (unknown keys are ignored), and gets back the subscription record as
 * JSON with statusCode/message set. The subscription is keyed by instanceId, which open assigns
 * when the marketplace does not send one.
 */
@Service
public class IsvServiceImpl extends BaseServiceImpl implements IsvService {

	private static final Logger logger = LoggerFactory.getLogger(IsvServiceImpl.class);

	private static final String STATUS_OPEN = "open";

	private static final String STATUS_CLOSE = "close";

	@Autowired
	private IsvDao isvDao;

	/**
	 * 无响应结果
	 */
	@Override
	public String defaultAction() {
		return "";
	}

	/**
	 * 开通服务: records the buying company and the opened subscription.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String open(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			if (StringUtils.isBlank(isv.getInstanceId())) {
				isv.setInstanceId(UUIDGenerator.getUuid());
			}
			isv.setStatus(STATUS_OPEN);
			isv.setCreateDate(new Date());
			isvDao.insertIsvCompany(isv);
			isvDao.insertIsvOpen(isv);
		} catch (Exception e) {
			logger.error("ISV开通服务失败：" + isv.getInstanceId(), e);
			throw new BusinessException("开通服务失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * 关闭服务: marks the subscription closed.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String close(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			isv.setStatus(STATUS_CLOSE);
			isv.setLastUpdateDate(new Date());
			isvDao.updateIsvOpen(isv);
		} catch (Exception e) {
			logger.error("ISV关闭服务失败：" + isv.getInstanceId(), e);
			throw new BusinessException("关闭服务失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * 删除服务
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String delete(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			isvDao.deleteIsvOpen(isv);
		} catch (Exception e) {
			logger.error("ISV删除服务失败：" + isv.getInstanceId(), e);
			throw new BusinessException("删除服务失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * 续费服务: stores the renewed term posted by the marketplace.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String renew(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			isv.setLastUpdateDate(new Date());
			isvDao.renewIsv(isv);
		} catch (Exception e) {
			logger.error("ISV续费服务失败：" + isv.getInstanceId(), e);
			throw new BusinessException("续费服务失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * 升级服务: stores the changed specification posted by the marketplace.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String change(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			isv.setLastUpdateDate(new Date());
			isvDao.updateChange(isv);
		} catch (Exception e) {
			logger.error("ISV升级服务失败：" + isv.getInstanceId(), e);
			throw new BusinessException("升级服务失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * Answers with the subscription as it stands, for the marketplace to check a change.
	 */
	@Override
	public String changeQuery(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		IsvVo current = null;
		try {
			current = isvDao.changeIsv(isv);
		} catch (Exception e) {
			logger.error("ISV查询服务失败：" + isv.getInstanceId(), e);
			return failResult(isv, "查询服务失败：" + e.getMessage());
		}
		if (current == null) {
			return failResult(isv, "服务实例不存在：" + isv.getInstanceId());
		}
		return okResult(current);
	}

	/**
	 * 创建用户: assigns a marketplace user to the account of an opened subscription and answers
	 * with that account (elsAccount).
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String userAssign(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			SubAccountVO account = isvDao.selectIsv(isv);
			if (account == null) {
				return failResult(isv, "服务实例未开通：" + isv.getInstanceId());
			}
			isv.setElsAccount(account.getElsAccount());
			isv.setCreateDate(new Date());
			isvDao.insertIsvUser(isv);
		} catch (Exception e) {
			logger.error("ISV分配用户失败：" + isv.getInstanceId(), e);
			throw new BusinessException("分配用户失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * Removes a marketplace user from the subscription.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public String userUnassign(Map<String, String> params) {
		IsvVo isv = toIsvVo(params);
		try {
			isvDao.deleteIsvUser(isv);
		} catch (Exception e) {
			logger.error("ISV取消分配用户失败：" + isv.getInstanceId(), e);
			throw new BusinessException("取消分配用户失败：" + e.getMessage());
		}
		return okResult(isv);
	}

	/**
	 * Copies each posted value onto the IsvVo property of the same name; keys without a property
	 * are skipped, a value that does not convert to its property's type fails the call.
	 */
	private IsvVo toIsvVo(Map<String, String> params) {
		IsvVo isv = new IsvVo();
		if (params != null) {
			BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(isv);
			wrapper.setPropertyValues(new MutablePropertyValues(params), true);
		}
		return isv;
	}

	private String okResult(IsvVo isv) {
		isv.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		isv.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
		return isv.toJson();
	}

	private String failResult(IsvVo isv, String message) {
		isv.setStatusCode(ResponseCodeEnum.FAIL.getValue());
		isv.setMessage(message);
		return isv.toJson();
	}
}
