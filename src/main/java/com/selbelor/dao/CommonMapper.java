/*
 * MyBatis mapper for shared reference data and logging. Base-info lookups return BaseInfoVO lists
 * or single rows by name, parent code or filter VO, and several list queries sit beside count
 * queries that take the same VO type. Service URLs are stored per elsAccount through map-based
 * insert and update. System, exception and audit records are written through their own VOs.
 */
package com.selbelor.dao;

import com.selbelor.vo.AuditEntityVO;
import com.selbelor.vo.BaseInfoVO;
import com.selbelor.vo.ServiceExceptionLogVO;
import com.selbelor.vo.SystemLogVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CommonMapper {

	
    List<BaseInfoVO> findAllCountry();
    
    List<BaseInfoVO> findAllCountry2(BaseInfoVO baseInfoVO);
    
    List<BaseInfoVO> findProvices2(BaseInfoVO baseInfoVO);
    
    List<BaseInfoVO> findCity2(BaseInfoVO baseInfoVO);
    
    List<BaseInfoVO> findBankQuyu(BaseInfoVO baseInfoVO);
    
    int findAllCountryCount(BaseInfoVO baseInfoVO);
    
    int bankQuyuCount(BaseInfoVO baseInfoVO);
    
    int findAllProvicesCount(BaseInfoVO baseInfoVO);
    
    int findAllCityCount(BaseInfoVO baseInfoVO);
	
	List<BaseInfoVO> findProviceByCountry(@Param("gj") String gj);

	List<BaseInfoVO> findPositionByName(BaseInfoVO baseInfo);

	List<BaseInfoVO> findCountryByName(BaseInfoVO baseInfo);

	List<BaseInfoVO> findPovinceByName(BaseInfoVO baseInfo);

	List<BaseInfoVO> findCityByName(BaseInfoVO baseInfo);

	List<BaseInfoVO> findPostByName(BaseInfoVO baseInfo);

	List<BaseInfoVO> findCityByProvice(@Param("aj") String aj);
	
	List<BaseInfoVO> findAllERP();
	
	List<BaseInfoVO> findAllIndustry();
	
	List<BaseInfoVO> findIndustryDetail(String industryCode);
	
	String findServiceURL(@Param("elsAccount") String elsAccount);
	
	/**
	 * The map's keys must match the property names that the mapped statement reads.
	 */
	void insertServiceURL(Map<String,String> map);
	
	void insertSystemLog(SystemLogVO systemLogVO);
	
	void insertServiceExceptionLog(ServiceExceptionLogVO serviceExceptionLogVO);
	
	List<SystemLogVO> queryLog(SystemLogVO systemLogVO);
	
	void updateServiceURL(Map<String,String> map);
	
	void deleteServiceURL(@Param("id")Long id);

    void insertAuditEntity(AuditEntityVO auditEntityVO);
	
	public BaseInfoVO getCityByName(@Param("city") String city);
	
	public BaseInfoVO getProvinceByCity(BaseInfoVO vo);

	List<BaseInfoVO> findCounty(BaseInfoVO baseInfoVO);

    /**
     * Takes a single unannotated String, which MyBatis passes as the sole parameter.
     */
    String findCountryByGJ(String gj);

	BaseInfoVO findProvinceByGJ(String quId);
}
