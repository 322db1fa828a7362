/*
 * Resolves which advert configuration to return for an account, sub-account and app, records
 * advert openings in the system log, and lists configurations page by page. For a single lookup,
 * the sub-account's active row is tried first, then the company-level row with sub-account "0".
 * For app "0", display is throttled by a day-based interval: when the interval has passed, the
 * last show time is refreshed and saved; otherwise the content is blanked. Every query method
 * returns its result wrapped in an HTTP 200 response.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.AdvertConfigMapper;
import com.selbelor.dao.SystemLogMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AdvertConfigService;
import com.selbelor.service.DALClientService;
import com.selbelor.util.http.IpUtil;
import com.selbelor.vo.AdvertConfigVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.web.filter.ContextFilter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvertConfigServiceImpl extends BaseServiceImpl implements AdvertConfigService{

	private static final Logger logger = LoggerFactory.getLogger(AdvertConfigServiceImpl.class);
	
	@Autowired
	private AdvertConfigMapper advertConfigMapper;
	
	@Autowired
	private SystemLogMapper systemLogMapper;
	
	@Autowired
	private DALClientService dalClientService;
	
	@Override
	public Response queryAdvertConfig(AdvertConfigVO advertConfigVO) {
		//获取els账号
		String elsAccount = advertConfigVO.getElsAccount();
		String elsSubAccount = advertConfigVO.getElsSubAccount();
		String appId = advertConfigVO.getAppID();
		//有效配置
		advertConfigVO.setIsUse("Y");
		//查询
		advertConfigVO = advertConfigMapper.queryAdvertConfig(advertConfigVO);
		//判断是否存在
		if(advertConfigVO==null){
			//判断应用是否为首页
			String zero="0";
			// For app "0" with no sub-account row, there is no company fallback: the result is a
			// bare object with isUse "N" and no account fields.
			if(zero.equals(appId)){
				AdvertConfigVO noAdvertConfig = new AdvertConfigVO();
				noAdvertConfig.setIsUse("N");
				return Response.ok(noAdvertConfig).build();
			}else{
				//查询公司
				AdvertConfigVO accountConfig = new AdvertConfigVO();
				accountConfig.setElsAccount(elsAccount);
				//默认查询公司维度
				accountConfig.setElsSubAccount("0");
				accountConfig.setAppID(appId);
				accountConfig.setIsUse("Y");
				accountConfig = advertConfigMapper.queryAdvertConfig(accountConfig);
				//判断数据是否存在
				if(accountConfig==null){
					AdvertConfigVO noAccountConfig = new AdvertConfigVO();
					noAccountConfig.setElsAccount(elsAccount);
					noAccountConfig.setElsSubAccount(elsSubAccount);
					noAccountConfig.setAppID(appId);
					noAccountConfig.setIsUse("N");
					return Response.ok(noAccountConfig).build();
				}
				// A company row with null or empty content is still returned, but it is marked
				// isUse "N".
				if("".equals(accountConfig.getAdvertContentConfig())||accountConfig.getAdvertContentConfig()==null){
					accountConfig.setIsUse("N");
				}
				return Response.ok(accountConfig).build();
			}
		}
		
		//如果广告内容为空
		if("".equals(advertConfigVO.getAdvertContentConfig())||advertConfigVO.getAdvertContentConfig()==null){
			advertConfigVO.setIsUse("N");
		}else{
			//判断应用是否为首页
			String zero="0";
			// Only app "0" is throttled; for other apps a row with content is returned as found.
			if(zero.equals(appId)){
				//判断上次展示时间是否为null 则给一个7天前的时间
				if(advertConfigVO.getLastShowTime()==null){
					Date date = new Date();
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(date);
					calendar.add(calendar.DATE,-7);
					date=calendar.getTime();
					advertConfigVO.setLastShowTime(date);
				}
				//计算时间点差
				long pastTime = System.currentTimeMillis()-advertConfigVO.getLastShowTime().getTime();
				BigDecimal showInterval = advertConfigVO.getShowInterval();
				// A null or zero interval is replaced by 1, meaning one day.
				if(showInterval==null){
					advertConfigVO.setShowInterval(new BigDecimal(1));
				}else if(showInterval.compareTo(BigDecimal.ZERO)==0){
					advertConfigVO.setShowInterval(new BigDecimal(1));
				}
				//换算为天
				//除数
				String tempVal="86400000";
				//比较间隔大小，大于配置则直接更新时间 否则不改变展示时间
				if(new BigDecimal(pastTime).compareTo(advertConfigVO.getShowInterval().multiply(new BigDecimal( tempVal)))>=0){
					advertConfigVO.setLastShowTime(new Date());
					advertConfigMapper.updateByPrimaryKeySelective(advertConfigVO);
				}else{
					advertConfigVO.setIsUse("N");
					advertConfigVO.setAdvertContentConfig(null);
				}
			}
		}
		return Response.ok(advertConfigVO).build();
	}

	@Override
	public void addSystemLogConfig(String reqJson) {
		JSONObject advertConfigJson = JSONObject.parseObject(reqJson);
		String picName =  advertConfigJson.getString("picName");
		String url =  advertConfigJson.getString("dataUrl");
		if(picName!=null){
			// Keeps only the text after the last '/'. For example, "img/ad/x.png" becomes "x.png";
			// a name with no '/' is kept whole.
			picName = picName.substring(picName.lastIndexOf("/")+1,picName.length());		 
		}
		//存到日志
		SystemLogVO logVO = new SystemLogVO();
		logVO.setElsAccount(getLoginElsAccount());
		logVO.setElsSubAccount(getCurrentSubAccount());
		logVO.setRequestURL(url);
		logVO.setOperation("openAdvert");
		logVO.setLogtime(new Date());
		logVO.setModule("图片名称_"+picName);
		logVO.setDescription("打开广告");
		
		// The client IP comes from the request held in ContextFilter.context.
		HttpServletRequest request=ContextFilter.context.get();
		String clientIp=IpUtil.getIpAddr(request);
		logVO.setClientIP(clientIp);
		systemLogMapper.insert(logVO);
	}

	@Override
	public Response queryAdvert(AdvertConfigVO configVO) {
		logger.info("广告查询--进入："+configVO.toJson());
		PageListVO pageListVO = new PageListVO();
		// The status starts as ERROR, so it stays ERROR only when the try block throws.
		pageListVO.setStatusCode(ResponseCodeEnum.ERROR.getValue());
		try {
			Integer count = advertConfigMapper.getCount(configVO);
			pageListVO.setTotal(0);//总共多少记录
			// Rows are fetched only for a positive count; otherwise the total stays 0 and no rows
			// are set.
			if(count != null && count > 0) {			
				pageListVO.setTotal(count);//总共多少记录
				List<AdvertConfigVO> list = advertConfigMapper.queryAdvertConfigByCondition(configVO);
				pageListVO.setRows(list);
			}
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		}catch(Exception e) {
			logger.error("广告查询失败：", e);
			pageListVO.setMessage("广告查询异常："+e.getMessage());
		}
		logger.info("广告查询--结束："+configVO.toJson());
		return Response.ok(pageListVO).build();
	}
}
