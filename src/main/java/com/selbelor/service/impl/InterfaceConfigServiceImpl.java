/*
 * Manages per-account interface configurations and dispatches calls through them. Saving writes
 * the config row, replaces its input and output struct rows, and mirrors the config into one Redis
 * map per account, keyed by account plus interface code; reads and list queries refresh that map.
 * callInterface inserts a call record before invoking, resolves the target as a local Spring bean
 * or as a remote proxy from DALClientService, then updates the record with the result and elapsed
 * time. callInterfaceRecord replays a stored call from its saved JSON parameters. getStruct and
 * testInterface parse a WSDL, then build, send and locally call a test request.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsInterfaceStructMapper;
import com.selbelor.dao.InterfaceConfigMapper;
import com.selbelor.dao.InterfaceRecordMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.service.DALClientService;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.service.InterfaceProxy;
import com.selbelor.soap.util.DOMUtil;
import com.selbelor.soap.util.SoapUtil;
import com.selbelor.soap.util.WsdlUtil;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsInterfaceStructVO;
import com.selbelor.vo.InterfaceConfigVO;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceRecordVO;
import com.selbelor.vo.InterfaceResultVO;
import com.selbelor.vo.PageListVO;
import com.eviware.soapui.model.iface.Operation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;

/**
 * 接口配置Service实现
 *
 */
@Service
public class InterfaceConfigServiceImpl extends BaseServiceImpl implements InterfaceConfigService {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceConfigServiceImpl.class);
	@Autowired
    private DALClientService dalClientService;
	@Autowired
    private InterfaceConfigMapper interfaceConfigMapper;
	@Autowired
    private ElsInterfaceStructMapper elsInterfaceStructMapper;
	@Autowired
    private InterfaceRecordMapper interfaceRecordMapper;
	//接口配置的REDIS访问
	private final RedisClusterDao redisDao = new RedisClusterDao();
	
	/**
	 * 接口配置在redis中的key
	 * @param elsAccount
	 * @return
	 */
	private String getInterfaceRedisKey(String elsAccount) {
		// String.valueOf turns a null account into "null", so the key becomes
		// "nullinterfaceConfigKeys". invokeInterface builds the same string inline, so both places
		// must change together.
		return new StringBuilder(String.valueOf(elsAccount))
		.append("interfaceConfigKeys").toString();
	}
	/**
     * 保存接口配置
     */
	@Transactional
    public  Response saveInterfaceConfig(InterfaceConfigVO record){
		// Blank account fields are filled from the login session before anything is written, so
		// the config row, the struct rows and the cache key all use the same account.
		if(StringUtils.isBlank(record.getElsAccount())) {
			record.setElsAccount(super.getLoginElsAccount());
		}
		if(StringUtils.isBlank(record.getElsSubAccount())) {
			record.setElsSubAccount(super.getCurrentSubAccountPrefix());
		}
		// The struct rows for this account and code are deleted and then reinserted, so the
		// submitted lists fully replace the stored ones rather than merging with them.
		interfaceConfigMapper.replace(record);
		
		ElsInterfaceStructVO queryVO = new ElsInterfaceStructVO();
		queryVO.setElsAccount(record.getElsAccount());
		queryVO.setInterfaceCode(record.getInterfaceCode());
		elsInterfaceStructMapper.deleteBatch(queryVO);
		
		// An empty list inserts nothing, which leaves no rows of that type after the delete.
		// sortOrder is the 0-based position in the submitted list, so the third parameter gets 2.
		if(record.getInStruct().size() > 0) {
			for(int i=0;i<record.getInStruct().size();i++) {
				ElsInterfaceStructVO structVO = record.getInStruct().get(i);
				structVO.setElsAccount(record.getElsAccount());
				structVO.setInterfaceCode(record.getInterfaceCode());
				structVO.setSortOrder(i);
				structVO.setStructType("in");
			}
			elsInterfaceStructMapper.insertBatch(record.getInStruct());
		}
		
		if(record.getOutStruct().size() > 0) {
			for(int i=0;i<record.getOutStruct().size();i++) {
				ElsInterfaceStructVO structVO = record.getOutStruct().get(i);
				structVO.setElsAccount(record.getElsAccount());
				structVO.setInterfaceCode(record.getInterfaceCode());
				structVO.setSortOrder(i);
				structVO.setStructType("out");
			}
			elsInterfaceStructMapper.insertBatch(record.getOutStruct());
		}	
		// This is a read-modify-write of the whole account map: read it, put the record under
		// account plus code (for example "A100" plus "getOrder" gives "A100getOrder"), then write
		// the full map back.
		@SuppressWarnings("rawtypes")
		HashMap<String,InterfaceConfigVO> interfaceRecod = getInterfaceConfigAllByRedis(record);
		interfaceRecod.put(new StringBuilder(String.valueOf(record.getElsAccount()))
				.append(record.getInterfaceCode()).toString(), record);
		redisDao.set(getInterfaceRedisKey(record.getElsAccount()), interfaceRecod);
		return Response.ok(record).build();
	}
		
	
	/**
     * 接口配置列表页面查询
     */
    public  Response queryInterfaceConfig(InterfaceConfigVO record){
		PageListVO pageListVO = new PageListVO();
		// The count runs first and the list is only queried when there are rows. Each listed
		// config is written back to the cache separately, and each of those writes reads and
		// rewrites the whole account map.
		int total = interfaceConfigMapper.count(record);
		List<InterfaceConfigVO> lstVO;
		if (total > 0){
			lstVO = interfaceConfigMapper.list(record);
			for(InterfaceConfigVO interfaceConfigVO:lstVO) {
				//更新一下缓存
				addInterfaceConfigByRedis(interfaceConfigVO);
				
			}
		} else {
			lstVO = new ArrayList<InterfaceConfigVO>();
		}
        pageListVO.setRows(lstVO);
        pageListVO.setTotal(total);
		return Response.ok(pageListVO).build();
	}
    
    
     
    
    
    /**
     * 接口配置阅读页面查询
     */
    public  Response readInterfaceConfig(InterfaceConfigVO record){
    	InterfaceConfigVO found = getInterfaceConfig(record);
    	// When no row exists, getInterfaceConfig returns the very instance it was given. This
    	// identity check therefore caches only configs that came from the database.
    	if (found != record) {
    		//更新一下缓存
    		addInterfaceConfigByRedis(found);
    	}
    	record = found;
		return Response.ok(record).build();
	}
    
    
    /**
     * 接口配置到REDIS
     * @param interfaceConfigVO
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void addInterfaceConfigByRedis(InterfaceConfigVO interfaceConfigVO) {
		// Inserts or overwrites the entry for account plus code and stores the whole map again
		// under the account key.
		HashMap<String,InterfaceConfigVO> interfaceRecod =  getInterfaceConfigAllByRedis(interfaceConfigVO);
		interfaceRecod.put(new StringBuilder(String.valueOf(interfaceConfigVO.getElsAccount()))
				.append(interfaceConfigVO.getInterfaceCode()).toString(), interfaceConfigVO);
		redisDao.set(getInterfaceRedisKey(interfaceConfigVO.getElsAccount()), interfaceRecod);
	}
    
    /**
     * 从REDIS删除接口配置
     * @param interfaceConfigVO
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void delInterfaceConfigByRedis(InterfaceConfigVO interfaceConfigVO) {
		// The map is written back even when the entry was absent, in which case the stored content
		// stays the same.
		HashMap<String,InterfaceConfigVO> interfaceRecod =  getInterfaceConfigAllByRedis(interfaceConfigVO);
		interfaceRecod.remove(new StringBuilder(String.valueOf(interfaceConfigVO.getElsAccount()))
				.append(interfaceConfigVO.getInterfaceCode()).toString());
		redisDao.set(getInterfaceRedisKey(interfaceConfigVO.getElsAccount()), interfaceRecod);
	}
    
  /**
   * 修改接口Redis
   * @param interfaceConfigVO
   */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void updateInterfaceConfigByRedis(InterfaceConfigVO interfaceConfigVO) {
		// Performs the same read, put and write steps as addInterfaceConfigByRedis.
		HashMap<String,InterfaceConfigVO> interfaceRecod =  getInterfaceConfigAllByRedis(interfaceConfigVO);
		interfaceRecod.put(new StringBuilder(String.valueOf(interfaceConfigVO.getElsAccount()))
				.append(interfaceConfigVO.getInterfaceCode()).toString(), interfaceConfigVO);
		redisDao.set(getInterfaceRedisKey(interfaceConfigVO.getElsAccount()), interfaceRecod);
	}
    
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private HashMap<String,InterfaceConfigVO> getInterfaceConfigAllByRedis(InterfaceConfigVO interfaceConfigVO){
		// A missing key yields a new empty map that is not stored. It reaches Redis only when the
		// caller writes it back.
		HashMap<String,InterfaceConfigVO> interfaceRecod =  redisDao.get(getInterfaceRedisKey(interfaceConfigVO.getElsAccount()),HashMap.class);
		if(interfaceRecod == null) {
			return new HashMap<String,InterfaceConfigVO>();
		}
		return interfaceRecod;
	}
    
	/**
	 * 获取Redis接口单个信息
	 * @param interfaceConfigVO
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private InterfaceConfigVO getInterfaceConfigByRedis(InterfaceConfigVO interfaceConfigVO){
		
		HashMap<String,InterfaceConfigVO> interfaceRecod = getInterfaceConfigAllByRedis(interfaceConfigVO);
		// The cached value is read as a plain Object and converted through json-lib into an
		// InterfaceConfigVO, so the caller gets a bean whatever type the map value came back as.
		// Callers treat null as a cache miss.
		Object cached = interfaceRecod.get(new StringBuilder(String.valueOf(interfaceConfigVO.getElsAccount()))
				.append(interfaceConfigVO.getInterfaceCode()).toString());
	    JSONObject json = JSONObject.fromObject(cached);     
	    InterfaceConfigVO bean = (InterfaceConfigVO)JSONObject.toBean(json, InterfaceConfigVO.class);
		 if(bean!=null) {
			 return bean;
		 }else {
			 return null;
		 }
	}
    
    private InterfaceConfigVO getInterfaceConfig(InterfaceConfigVO record) {
    	// When no row is found, the query object comes back unchanged with no structs loaded;
    	// invokeInterface relies on this.
    	InterfaceConfigVO found = interfaceConfigMapper.read(record);
    	if (found == null) {
    		return record;
    	}
    	record = found;
		
		ElsInterfaceStructVO queryVO = new ElsInterfaceStructVO();
		queryVO.setElsAccount(record.getElsAccount());
		queryVO.setInterfaceCode(record.getInterfaceCode());
		// Integer.MAX_VALUE as page size keeps paging from cutting off struct rows. The same query
		// object is reused for both lists, switching only structType between the two calls.
		queryVO.setPageSize(Integer.MAX_VALUE);
		queryVO.setStructType("in");
		List<ElsInterfaceStructVO> inStruct = elsInterfaceStructMapper.list(queryVO);
		queryVO.setStructType("out");
		List<ElsInterfaceStructVO> outStruct = elsInterfaceStructMapper.list(queryVO);
		record.setInStruct(inStruct);
		record.setOutStruct(outStruct);
		return record;
    }
    
    
    /**
     * 删除接口配置
     */
    @Transactional
    public  Response delInterfaceConfig(InterfaceConfigVO record){
    	// The cache entry is removed before the config row is deleted. This method does not touch
    	// the struct rows.
    	delInterfaceConfigByRedis(record);
    	interfaceConfigMapper.delete(record);
		return Response.ok(record).build();
	}
    
    
    /**
     * 接口调用
     */
    public InterfaceResultVO callInterface(InterfaceParamVO interfaceParamVO) {
    	//记录接口数据
    	InterfaceRecordVO interfaceRecordVO = createRecord(interfaceParamVO);
    	// The call record has already been inserted with invokeStatus 1, so a record exists even
    	// when the invocation fails.
    	InterfaceResultVO result; 
    	//调用接口
    	try {
    		result= invokeInterface(interfaceParamVO);
    	} catch (Exception e) {
    		// On failure, result code 2 and the exception message are saved to the record before
    		// the BusinessException is thrown, so the caller never receives this result object.
    		logger.error("接口调用失败："+e.getMessage(), e);
    		result = new InterfaceResultVO();
    		result.setMsg(e.getMessage());
    		result.setResult(2);
    		updateRecord(interfaceRecordVO, result);
    		throw new BusinessException("接口调用失败："+e.getMessage());
    	}
    	updateRecord(interfaceRecordVO, result);
    	return result;
    }


	/**
	 * 修改interfaceRecordVO
	 * @param interfaceRecordVO
	 * @param result
	 */
	private void updateRecord(InterfaceRecordVO interfaceRecordVO, InterfaceResultVO result) {
		// invokeStatus goes back to 0, which getRecord requires before a replay. invokeTime is now
		// minus lastCallTime in milliseconds, so a call started 1500 ms earlier stores 1500. The
		// int holds about 24.8 days of milliseconds.
		interfaceRecordVO.setInterfaceResult(result.getResult());
    	interfaceRecordVO.setInvokeStatus(0);
    	interfaceRecordVO.setInterfaceMsg(result.getMsg());
    	Date curr = new Date();
    	int invokeTime = (int) (curr.getTime()-interfaceRecordVO.getLastCallTime().getTime());
    	interfaceRecordVO.setInvokeTime(invokeTime);
    	interfaceRecordMapper.update(interfaceRecordVO);
	}
    
    public InterfaceResultVO invokeInterface(InterfaceParamVO interfaceParamVO) {
        InterfaceConfigVO config = new InterfaceConfigVO();
        config.setElsAccount(interfaceParamVO.getElsAccount());
        config.setInterfaceCode(interfaceParamVO.getInterfaceCode());
        // If no config row exists, interfaceBean and interfaceType are both still null here.
        config = getInterfaceConfig(config);
        interfaceParamVO.setInterfaceConfigVO(config);
        // A local-type config without a bean, including a missing config, clears the account's
        // whole cached map and then throws. Because of this, the blank check below only catches
        // empty or whitespace bean names, which return result code 2 instead of throwing.
        if(config.getInterfaceBean() == null && (config.getInterfaceType() == null || config.getInterfaceType() == 0)) {
        	String redisInterfaceKey = new StringBuilder(String.valueOf(interfaceParamVO.getElsAccount()))
        			.append("interfaceConfigKeys").toString();
        	redisDao.del(redisInterfaceKey);
        	logger.error("接口不存在："+interfaceParamVO.getElsAccount()+"_"+interfaceParamVO.getInterfaceCode());
        	throw new BusinessException("接口不存在："+interfaceParamVO.getElsAccount()+"_"+interfaceParamVO.getInterfaceCode());
        }
        //调用本地接口或远程接口
        InterfaceProxy proxy = null;
        if(config.getInterfaceType() == null || config.getInterfaceType() == 0) {
        	//本地调用
        	String beanName = config.getInterfaceBean();
        	if(StringUtils.isBlank(beanName)) {
                return new InterfaceResultVO(2, "Bean不能为空，请检查表els_interface_config的配置");
            }
        	// The first character is lowercased, so "OrderProxy" becomes "orderProxy" before the
        	// Spring context lookup. A bean of another type fails the cast with
        	// ClassCastException.
        	String firstStr = beanName.substring(0, 1);
        	beanName = StringUtils.lowerCase(firstStr)+beanName.substring(1);
        	proxy = (InterfaceProxy) SpringContextHelper.getBean(beanName);
        } else {
        	//远程调用
        	try {
        		System.out.println("远程调用开始");
        		// Any exception while obtaining the remote proxy is logged and swallowed, which
        		// leaves proxy null for the check below.
        		proxy = dalClientService.getRemoteMapper(config.getInterfaceUrl(), InterfaceProxy.class);
        	} catch(Exception e) {
        		logger.error("远程接口获取失败："+e.getMessage(), e);
        	}
        }
        if(proxy==null) {
        	throw new BusinessException("接口获取失败："+interfaceParamVO.getElsAccount()+"_"+interfaceParamVO.getInterfaceCode());
        }
        // The proxy receives the parameter object with the resolved config already attached.
        return proxy.call(interfaceParamVO);
    }


	/**
	 * 新建一条接口调用记录并返回
	 * @param interfaceParamVO
	 * @return
	 */
	private InterfaceRecordVO createRecord(InterfaceParamVO interfaceParamVO) {
		InterfaceRecordVO interfaceRecordVO = new InterfaceRecordVO();
    	interfaceRecordVO.setElsAccount(interfaceParamVO.getElsAccount());
    	interfaceRecordVO.setInterfaceCode(interfaceParamVO.getInterfaceCode());
    	//转成json
    	ObjectMapper mapper = new ObjectMapper();
    	try {
    		// The parameters are serialized before invokeInterface attaches the config, so the
    		// stored JSON holds only what the caller supplied. callInterfaceRecord later parses
    		// this JSON back.
    		interfaceRecordVO.setInterfaceParam(mapper.writeValueAsString(interfaceParamVO));
    	} catch (Exception e) {
    		logger.error("参数转换失败"+e.getMessage());
    		throw new BusinessException("参数转换失败"+e.getMessage());
    	}
    	// A fresh record starts with result 0, status 1 and call count 1. First and last call
    	// times are the same instant, and updateRecord measures elapsed time from it.
    	interfaceRecordVO.setInterfaceResult(0);
    	interfaceRecordVO.setInvokeStatus(1);
    	interfaceRecordVO.setCallNumber(1);
    	Date curr = new Date();
    	interfaceRecordVO.setFirstCallTime(curr);
    	interfaceRecordVO.setLastCallTime(curr);
    	interfaceRecordVO.setRecordId(UUIDGenerator.getUuid());
    	interfaceRecordVO.setCaller(getCurrentSubAccount());
    	interfaceRecordMapper.insert(interfaceRecordVO);
		return interfaceRecordVO;
	}
	
	
    /**
     * 检查该接口是否已存在
     */
    public boolean interfaceExists(InterfaceParamVO interfaceParamVO) {
    	InterfaceConfigVO queryVO = new InterfaceConfigVO();
    	queryVO.setElsAccount(interfaceParamVO.getElsAccount());
    	queryVO.setInterfaceCode(interfaceParamVO.getInterfaceCode());
    	queryVO.setValidStatus(0);
    	//先在缓存找
    	InterfaceConfigVO queryVOTemp = getInterfaceConfigByRedis(queryVO);
    	// Integer.valueOf(0).equals tolerates a null status. A cache miss, or a cached config with
    	// another status, falls back to a database count filtered on validStatus 0.
    	if(queryVOTemp!=null && Integer.valueOf(0).equals(queryVOTemp.getValidStatus())) {
    		return true;
    	}
    	int count = interfaceConfigMapper.count(queryVO);
    	if(count > 0) {
    		return true;
    	}
    	return false;
    }


	@Override
	public Response callInterfaceRecord(InterfaceRecordVO interfaceRecordVO) {
		// getRecord has already marked the record as running and increased its call count before
		// the stored parameters are parsed.
		interfaceRecordVO = getRecord(interfaceRecordVO);
		InterfaceResultVO result; 
		//调用接口
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			// A JSON parse failure is caught like an invocation failure, so the record still gets
			// result 2 and status 0.
			InterfaceParamVO paramVO = objectMapper.readValue(interfaceRecordVO.getInterfaceParam(), InterfaceParamVO.class);
			result = invokeInterface(paramVO);
		} catch (Exception e) {
			logger.error("接口调用失败："+e.getMessage());
			result = new InterfaceResultVO();
			result.setMsg(e.getMessage());
			result.setResult(2);
			updateRecord(interfaceRecordVO, result);
			throw new BusinessException("接口调用失败："+e.getMessage());
		}
		updateRecord(interfaceRecordVO, result);
		return Response.ok(result).build();
	}


	private InterfaceRecordVO getRecord(InterfaceRecordVO interfaceRecordVO) {
		interfaceRecordVO = interfaceRecordMapper.read(interfaceRecordVO);
		// Only a finished record (status 0) may be replayed. The record is set to 1, its count
		// rises (3 becomes 4) and lastCallTime resets before the update, so a second replay
		// arriving afterwards is rejected.
		if(interfaceRecordVO.getInvokeStatus() != 0) {
			throw new BusinessException("接口正在执行中");
		}
		
    	interfaceRecordVO.setInvokeStatus(1);
    	interfaceRecordVO.setCallNumber(interfaceRecordVO.getCallNumber()+1);
    	Date curr = new Date();
    	interfaceRecordVO.setLastCallTime(curr);
    	interfaceRecordVO.setCaller(getCurrentSubAccount());
    	interfaceRecordMapper.update(interfaceRecordVO);
    	return interfaceRecordVO;
	}
	@Override
	public Response queryInterfaceRecord(InterfaceRecordVO record) {
		PageListVO pageListVO = new PageListVO();
		// Uses the same count-then-list paging as the config query, but with no cache involved.
		int total = interfaceRecordMapper.count(record);
		List<InterfaceRecordVO> lstVO;
		if (total > 0){
			lstVO = interfaceRecordMapper.list(record);
		} else {
			lstVO = new ArrayList<InterfaceRecordVO>();
		}
        pageListVO.setRows(lstVO);
        pageListVO.setTotal(total);
		return Response.ok(pageListVO).build();
	}
	
	/**
	 * 查询接口结构体
	 */
	public Response getStruct(InterfaceConfigVO record) {
		Map<String, List<ElsInterfaceStructVO>> result = new HashMap<>();
        List<ElsInterfaceStructVO> inResult = new ArrayList<>();
        List<ElsInterfaceStructVO> outResult = new ArrayList<>();
        SoapUtil su = new SoapUtil();
        try {
            //构造Document对象
            Document doc = WsdlUtil.getDefinitionDocument(record.getInterfaceUrl());
            //解析入参类型
            List<ElsInterfaceStructVO> inputParamList = new ArrayList<ElsInterfaceStructVO>();
            List<ElsInterfaceStructVO> outParamList = new ArrayList<ElsInterfaceStructVO>();
            // A non-blank fbk3 seeds the XPath and sets isSelfDefinition. The same builder
            // instance is passed to both the input and the output parsing calls.
            StringBuilder xpathBuilder = new StringBuilder();
           boolean isSelfDefinition = false;
            if(StringUtils.isNotBlank(record.getFbk3())) {
                xpathBuilder.append(record.getFbk3());
                isSelfDefinition = true;
            }
            WsdlUtil.getInputParam(inputParamList, doc, record.getFbk1(), xpathBuilder, null, isSelfDefinition, record.getFbk2());
            su.handleParam(inResult, inputParamList, 0);
            //解析返回值类型
            WsdlUtil.getOutputParam(outParamList, doc, new StringBuilder(String.valueOf(record.getFbk1())).append("Response").toString(),
                    xpathBuilder, null, isSelfDefinition, record.getFbk2());
            su.handleParam(outResult, outParamList, 0);
            
        } catch (Exception e) {
        	// Any failure while fetching or parsing the WSDL is wrapped as a BusinessException, so
        	// no partial structure is returned.
        	throw new BusinessException("获取接口结构失败", e);
        }
        result.put("inStruct", inResult);
        result.put("outStruct", outResult);
		return Response.ok(result).build();
	}
	/**
	 * 测试接口
	 */
	public Response testInterface(InterfaceConfigVO record) {
		SoapUtil su = new SoapUtil();
		// Each test value is copied into value first, so both the SOAP request and the parameter
		// map use test values.
		for(ElsInterfaceStructVO structVO : record.getInStruct()) {
			structVO.setValue(structVO.getTestValue());
		}
	    List<ElsInterfaceStructVO> paramList =  su.packageParam(record.getInStruct());
		BaseVO result = new BaseVO();
        // Four independent try blocks each write their outcome or error text into a different
        // field: keyWord holds the request XML, urlStr the response, queryStr the parameter JSON
        // and message the local call result. The response is always 200.
        try {
            Operation operationInst = su.getOperation(record.getInterfaceUrl(), record.getFbk1(), null);
            String message = su.buildRequest(record.getInterfaceUrl(), operationInst, paramList);
            result.setKeyWord(message);
        } catch (Exception e) {
            logger.error("组装请求报文失败", e);
            result.setKeyWord("组装请求报文失败:"+e.getMessage());
        }

        try {
            String xml = su.sendRequest(record.getFbk1(),  paramList, record.getInterfaceUrl());
            result.setUrlStr(xml);
        } catch (Exception e) {
            logger.error("返回报文失败", e);
            result.setUrlStr("返回报文失败:" + e.getMessage());
        }
        InterfaceParamVO interfaceParamVO = new InterfaceParamVO();
        interfaceParamVO.setElsAccount(record.getElsAccount());
        interfaceParamVO.setInterfaceCode(record.getInterfaceCode());
        // If building the map fails, paramObj stays unset, but callInterface below still runs.
        try {
        	Map<String, Object> paramObj = getParamMap(record.getInStruct());
        	interfaceParamVO.setParamObj(paramObj);
        	JSONObject param = JSONObject.fromObject(paramObj);
    	    result.setQueryStr(param.toString());
		} catch (Exception e) {
			logger.error("封装请求参数失败", e);
            result.setQueryStr("封装请求参数失败:"+e.getMessage());
		}
        
    	try {
    		// callInterface writes its own call record and throws on failure. The throw is caught
    		// here and stored as text.
    		InterfaceResultVO resultVO = callInterface(interfaceParamVO);
        	JSONObject jsonObject = JSONObject.fromObject(resultVO.getReturnObj());
    		result.setMessage(jsonObject.toString());
		} catch (Exception e) {
			logger.error("结果解析失败", e);
            result.setMessage("结果解析失败:"+e.getMessage());
		}
	    return Response.ok(result).build();
	}
	
	
	/**
     * 得到参数对象
     * @param inStruct
     * @return 
     * @throws Exception
     */
	private Map<String, Object> getParamMap(List<ElsInterfaceStructVO> inStruct) throws Exception {
		Map<String, Object> paramMap = new HashMap<>();
		//先处理结构体
		SoapUtil su = new SoapUtil();
		// Only the top-level packaged structs are walked, each with a null parent, and setMapValue
		// recurses into the children.
		List<ElsInterfaceStructVO> inParam = su.packageParam(inStruct);
        for(ElsInterfaceStructVO structVO : inParam) {
        	setMapValue(structVO, null, paramMap);
        }
        return paramMap;
	}
	
	
	private void setMapValue(ElsInterfaceStructVO structVO, ElsInterfaceStructVO parentStructVO, Map<String, Object> result) throws Exception {
		// A struct without a mappingName is skipped together with its whole subtree. For example,
		// "order" (complex) with children "id"=5 and "lines" (array) holding "sku"="X" gives
		// {order={id=5, lines=[{sku=X}]}}.
		if(StringUtils.isNotBlank(structVO.getMappingName())) {
			if(!DOMUtil.isDefaultType(structVO.getNodeType())) {
				//非默认类型，说明有下级
				//把有映射的下级都组一下
				Map<String, Object> resMap = new HashMap<>();
	    		for(ElsInterfaceStructVO child : structVO.getChildren()){
					setMapValue(child, structVO, resMap);
		    	}
	    		result.put(structVO.getMappingName(),resMap);
			} else {
				// An array produces a list with exactly one map built from its children; a default
				// scalar type stores its value directly.
				if(WsdlUtil.SchemaDefaulyType.type_array.getType().equals(structVO.getNodeType())){
					List<Map<String, Object>> resList = new ArrayList<>();
					Map<String, Object> resMap = new HashMap<>();
		    		for(ElsInterfaceStructVO child : structVO.getChildren()){
						setMapValue(child, structVO, resMap);
			    	}
		    		resList.add(resMap);
		    		result.put(structVO.getMappingName(),resList);
				} else {
					result.put(structVO.getMappingName(),structVO.getValue());
				}
			}
		}
	}
}
