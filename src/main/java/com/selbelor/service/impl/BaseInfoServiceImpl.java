/*
 * Serves location and reference lookups, such as countries, provinces, cities, bank regions,
 * industries, counties and ERP entries, all read through CommonMapper. Results are returned either
 * as a PageListVO inside a JAX-RS Response, as a JSON object, or as plain lists. Country and
 * location names that start with "i18n" are replaced through the inherited getI18n before being
 * returned. System log queries go to the inherited queryLog.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.CommonMapper;
import com.selbelor.service.BaseInfoService;
import com.selbelor.vo.BaseInfoVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SystemLogVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseInfoServiceImpl extends BaseServiceImpl implements BaseInfoService {
	private String defaultServiceUrl;

	@Autowired
	private CommonMapper commonMapper;

	public String getDefaultServiceUrl() {
		return defaultServiceUrl;
	}

	public void setDefaultServiceUrl(String defaultServiceUrl) {
		this.defaultServiceUrl = defaultServiceUrl;
	}

	@Override
	public Response findAllCountry2(BaseInfoVO baseInfoVO) {
		PageListVO pageList = new PageListVO();
		List<BaseInfoVO> list1 = commonMapper.findAllCountry2(baseInfoVO);

		for (BaseInfoVO vo : list1) {
			String Mc = vo.getMc();
			// A name with a colon is split into key and second argument, so "i18nX:Default"
			// becomes getI18n("i18nX", "Default"), while "i18nX" becomes getI18n("i18nX", "").
			// Text after a second colon is ignored.
			if (Mc != null && Mc.startsWith("i18n")) {
				if (Mc.split(":").length > 1) {
					vo.setMc(this.getI18n(Mc.split(":")[0], Mc.split(":")[1]));
				} else {
					vo.setMc(this.getI18n(Mc, ""));
				}
			}
		}

		// The total comes from a separate count query on the same filter, not from the size of the
		// translated list.
		int count = commonMapper.findAllCountryCount(baseInfoVO);

		pageList.setRows(list1);
		pageList.setTotal(count);
		return Response.ok(pageList).build();
	}


	@Override
	public Response findProvices2(BaseInfoVO baseInfoVO) {
		PageListVO pageList = new PageListVO();
		List<BaseInfoVO> list1 = commonMapper.findProvices2(baseInfoVO);

		// Same pattern as the country page: rows and total come from two queries sharing the
		// filter, with no name translation.
		int count = commonMapper.findAllProvicesCount(baseInfoVO);

		pageList.setRows(list1);
		pageList.setTotal(count);
		return Response.ok(pageList).build();
	}

	@Override
	public Response findCity2(BaseInfoVO baseInfoVO) {
		PageListVO pageList = new PageListVO();
		List<BaseInfoVO> list1 = commonMapper.findCity2(baseInfoVO);

		int count = commonMapper.findAllCityCount(baseInfoVO);

		pageList.setRows(list1);
		pageList.setTotal(count);
		return Response.ok(pageList).build();
	}

	@Override
	public Response findBankQuyu(BaseInfoVO baseInfoVO) {
		PageListVO pageList = new PageListVO();
		List<BaseInfoVO> list1 = commonMapper.findBankQuyu(baseInfoVO);

		int count = commonMapper.bankQuyuCount(baseInfoVO);

		pageList.setRows(list1);
		pageList.setTotal(count);

		return Response.ok(pageList).build();

	}

	@Override
	public JSONObject findAllCountry() {
		List<BaseInfoVO> list1 = commonMapper.findAllCountry();
		List<BaseInfoVO> list2 = commonMapper.findProviceByCountry("");
		List<BaseInfoVO> list3 = commonMapper.findCityByProvice("");

		// The three lists are joined only so one loop can translate every name. The JSON still
		// holds them separately, and because the same objects are shared, the translated names
		// appear in all three.
		List<BaseInfoVO> list = new ArrayList<BaseInfoVO>();
		list.addAll(list1);
		list.addAll(list2);
		list.addAll(list3);

		for (BaseInfoVO vo : list) {
			String mc = vo.getMc();
			if (mc != null && mc.startsWith("i18n")) {
				if (mc.split(":").length > 1) {
					vo.setMc(this.getI18n(mc.split(":")[0], mc.split(":")[1]));
				} else {
					vo.setMc(this.getI18n(mc, ""));
				}
			}
		}

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("listCountry", list1);
		jsonObject.put("listProvice", list2);
		jsonObject.put("listCity", list3);

		return jsonObject;
	}

	@Override
	public Response findPositionByName(BaseInfoVO base) {
		PageListVO pageList = new PageListVO();
		String type = base.getReqCode();
		List<BaseInfoVO> list = null;
		// The request code picks one of four name queries. Any other value, including null, leaves
		// the list null.
		String country = "country";
		String province = "province";
		String city = "city";
		String post = "post";

		if (country.equals(type)) {
			list = commonMapper.findCountryByName(base);
		} else if (province.equals(type)) {
			list = commonMapper.findPovinceByName(base);
		} else if (city.equals(type)) {
			list = commonMapper.findCityByName(base);
		} else if (post.equals(type)) {
			list = commonMapper.findPostByName(base);
		}

		// Here the total is the size of the returned list. A null list yields null rows and a
		// total of 0.
		if (list != null) {
			pageList.setRows(list);
			pageList.setTotal(list.size());
		} else {
		    pageList.setRows(list);
		    pageList.setTotal(0);
		}
		return Response.ok(pageList).build();
	}

	@Override
	public Response findProvinceByGJ(BaseInfoVO baseInfoVO) {

		// A blank name skips the lookup. Otherwise the matching record's aj is copied onto the
		// input, which is echoed back unchanged if no match is found.
		if (StringUtils.isNotBlank(baseInfoVO.getMc())) {
			BaseInfoVO infoVO = commonMapper.findProvinceByGJ(baseInfoVO.getMc());
			if (infoVO != null) {
				baseInfoVO.setAj(infoVO.getAj());
			}
		}

		return Response.ok(baseInfoVO).build();
	}

	@Override
	public List<BaseInfoVO> findProviceByCountry(String gj) {
		return commonMapper.findProviceByCountry(gj);
	}

	@Override
	public List<BaseInfoVO> findCityByProvice(String aj) {
		return commonMapper.findCityByProvice(aj);
	}

	@Override
	public List<BaseInfoVO> findAllERP() {

		return this.commonMapper.findAllERP();
	}

	@Override
	public List<BaseInfoVO> findAllIndustry() {
		return this.commonMapper.findAllIndustry();

	}

	@Override
	public List<BaseInfoVO> findIndustryDetail(String industry) {
		return this.commonMapper.findIndustryDetail(industry);

	}

	@Override
	public List<BaseInfoVO> findCounty(BaseInfoVO baseInfoVO) {
		return this.commonMapper.findCounty(baseInfoVO);

	}

	@Override
	public List<SystemLogVO> querySystemLog(SystemLogVO systemLogVO) {
		// The log query is passed straight to the inherited queryLog.
		return this.queryLog(systemLogVO);
	}
	

}
