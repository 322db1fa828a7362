/*
 * Manages conversion rules between order types and runs them on a JSON document. The rules are
 * per-account field mapping rows and formula invocation rows, both keyed by a type code.
 * convertExecute parses inputParamJson and calls compute, which evaluates each configured formula
 * and writes the result into the input's head or items. It then calls mapping, which copies fields
 * from that enriched input into a fresh output document, and combineItem, which merges output
 * items that share condition-field values. headObj and the itemList array are mutable state shared
 * by these steps, so each formula sees the values written by earlier ones; save and delete replace
 * or remove both row sets in one transaction.
 */
package com.selbelor.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsConvertConfigMapper;
import com.selbelor.dao.ElsFormulaConfigMapper;
import com.selbelor.dao.ElsFormulaInvokeConfigMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsConvertConfigService;
import com.selbelor.service.ElsFormulaConfigService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsConvertConfigVO;
import com.selbelor.vo.ElsFormulaConfigVO;
import com.selbelor.vo.ElsFormulaInvokeConfigVO;
import com.selbelor.vo.PageListVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsConvertConfigServiceImpl extends BaseServiceImpl implements ElsConvertConfigService {

	private static final Logger logger = LoggerFactory.getLogger(ElsConvertConfigServiceImpl.class);
	@Autowired
	private ElsConvertConfigMapper elsConvertConfigMapper;

	@Autowired
	private ElsFormulaInvokeConfigMapper elsFormulaInvokeConfigMapper;

	@Autowired
	private ElsFormulaConfigMapper elsFormulaConfigMapper;

	@Autowired
	private ElsFormulaConfigService elsFormulaConfigService;

	/**
	 * Built directly rather than injected; used only by compute, as a cache of formula definitions
	 * keyed by account and formula id.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();

	@Override
	public Response findPageList(ElsConvertConfigVO configVO) {
		// Rows and total come from two separate mapper calls with the same VO, so both use the
		// same filter; any failure is logged and returned as a FAIL response rather than thrown.
		logger.info(new StringBuilder("Enter into method ElsFormulaConfigServiceImpl.findPageList. configVO :").append(configVO.toJson()).toString());
		try {
			List<ElsConvertConfigVO> configVos = elsConvertConfigMapper.findPageList(configVO);
			int count = elsConvertConfigMapper.findPageListCount(configVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(configVos);
			pageListVO.setTotal(count);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("findPageList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response findDetail(ElsConvertConfigVO configVO) {
		logger.info(new StringBuilder("Enter into method ElsFormulaConfigServiceImpl.findPageList. configVO :").append(configVO.toJson()).toString());
		try {
			// Returns the request VO itself, filled with its matching mapping rows and with the
			// formula invocations registered under module ConvertConfig for the type code.
			List<ElsConvertConfigVO> configVos = elsConvertConfigMapper.findList(configVO);
			configVO.setConvertConfigList(configVos);
			String convertType = configVO.getConvertType();
			String sourceOrderType = configVO.getSourceOrderType();
			String receiveOrderType = configVO.getReceiveOrderType();
			// The type code joins convertType, source and receive order types with underscores,
			// e.g. A, PO and SO give A_PO_SO; here blank order types are not replaced by default,
			// and a null convertType becomes the text null.
			String typeCode = new StringBuilder(String.valueOf(convertType)).append("_").append(sourceOrderType).append("_").append(receiveOrderType).toString();
			ElsFormulaInvokeConfigVO paramVO = new ElsFormulaInvokeConfigVO();
			paramVO.setElsAccount(configVO.getElsAccount());
			paramVO.setBusinessModule("ConvertConfig");
			paramVO.setTypeCode(typeCode);
			List<ElsFormulaInvokeConfigVO> invokeConfigList = elsFormulaInvokeConfigMapper.findList(paramVO);

			configVO.setFormulaList(invokeConfigList);

			return getOkResponse(configVO);
		} catch (Exception e) {
			logger.error("findDetail failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * Normalises a flag so that only the exact string Y stays Y; null, empty, lowercase y or any
	 * other value becomes N.
	 */
	private String getCheckBokValue(String target) {
		String yesValue = "Y";
		if (yesValue.equals(target)) {
			return "Y";
		}
		return "N";
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response save(ElsConvertConfigVO configVO) throws Exception {
		logger.info(new StringBuilder("Enter into method ElsFormulaConfigServiceImpl.findPageList. configVO :").append(configVO.toJson()).toString());
		String yesValue = "Y";
		try {
			String elsAccount = configVO.getElsAccount();
			String convertType = configVO.getConvertType();
			String convertName = configVO.getConvertName();
			String sourceOrderType = configVO.getSourceOrderType();
			String receiveOrderType = configVO.getReceiveOrderType();
			// Blank order types are stored as default, so they still form part of the key and the
			// type code, e.g. type A with no order types gives A_default_default.
			if (StringUtils.isEmpty(sourceOrderType)) {
				sourceOrderType = "default";
			}
			if (StringUtils.isEmpty(receiveOrderType)) {
				receiveOrderType = "default";
			}
			String typeCode = new StringBuilder(String.valueOf(convertType)).append("_").append(sourceOrderType).append("_").append(receiveOrderType).toString();
			// With checkExist Y the save acts as a create: any existing row for the same account,
			// type and order types rejects it before anything is written. Otherwise the save
			// overwrites.
			String checkExist = configVO.getCheckExist();
			if (yesValue.equals(checkExist)) {
				ElsConvertConfigVO checkVO = new ElsConvertConfigVO();
				checkVO.setElsAccount(elsAccount);
				checkVO.setConvertType(convertType);
				checkVO.setSourceOrderType(sourceOrderType);
				checkVO.setReceiveOrderType(receiveOrderType);
				List<ElsConvertConfigVO> checkList = elsConvertConfigMapper.findList(checkVO);
				if (checkList.size() > 0) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "转换类型编码已经存在！请修改。");
				}
			}
			List<ElsConvertConfigVO> configList = configVO.getConvertConfigList();
			List<ElsFormulaInvokeConfigVO> invokeConfigList = configVO.getFormulaList();
			int itemNumber = 1;
			// Every mapping row inherits the header key fields and gets a fresh id, a 1-based
			// sequence number as text (1, 2, 3...) and normalised Y/N flags, so rows sent by the
			// client need not carry them.
			for (ElsConvertConfigVO vo : configList) {
				vo.setConvertId(UUIDGenerator.getUuid());
				vo.setElsAccount(elsAccount);
				vo.setConvertType(convertType);
				vo.setConvertName(convertName);
				vo.setSourceOrderType(sourceOrderType);
				vo.setReceiveOrderType(receiveOrderType);
				vo.setItemNumber(new StringBuilder(String.valueOf(itemNumber)).toString());
				itemNumber++;
				vo.setReceiveFieldIsExtends(this.getCheckBokValue(vo.getReceiveFieldIsExtends()));
				vo.setSourceFieldIsExtends(this.getCheckBokValue(vo.getSourceFieldIsExtends()));
				vo.setIsConditionField(this.getCheckBokValue(vo.getIsConditionField()));
				vo.setIsSumField(this.getCheckBokValue(vo.getIsSumField()));
				vo.setCreateDate(this.getCreateDate());
				vo.setCreateUser(this.getCurrentSubAccount());
				vo.setLastUpdateDate(this.getCreateDate());
				vo.setLastUpdateUser(this.getCurrentSubAccount());
			}
			// Delete then insert replaces the whole rule set for the key; both run in the
			// transaction, so a failed insert restores the old rows.
			elsConvertConfigMapper.deleteByPrimaryKey(elsAccount, convertType, sourceOrderType, receiveOrderType, null);
			elsConvertConfigMapper.batchInsert(configList);
			// Formula invocations for the type code are cleared even when the new list is empty,
			// so saving with no formulas removes the earlier ones.
			elsFormulaInvokeConfigMapper.deleteByPrimaryKey(elsAccount, "ConvertConfig", typeCode, null);
			if (invokeConfigList.size() > 0) {
				for (ElsFormulaInvokeConfigVO vo : invokeConfigList) {
					vo.setElsAccount(elsAccount);
					vo.setBusinessModule("ConvertConfig");
					vo.setTypeCode(typeCode);
					// fbk1 marks the receive field as an extends field and fbk3 is the sum flag,
					// as compute reads them.
					vo.setFbk1(this.getCheckBokValue(vo.getFbk1()));
					vo.setFbk3(this.getCheckBokValue(vo.getFbk3()));
					vo.setCreateDate(this.getCreateDate());
					vo.setCreateUser(this.getCurrentSubAccount());
					vo.setLastUpdateDate(this.getCreateDate());
					vo.setLastUpdateUser(this.getCurrentSubAccount());
				}
				elsFormulaInvokeConfigMapper.batchReplace(invokeConfigList);
			}

			// The defaulted order types are echoed back so the caller learns the key that was
			// actually stored.
			configVO.setReceiveOrderType(receiveOrderType);
			configVO.setSourceOrderType(sourceOrderType);
			return getOkResponse(configVO);
		} catch (Exception e) {
			logger.error("save failed!", e);
			// Rethrowing instead of returning an error response lets the rollbackFor rule undo the
			// deletes and inserts.
			throw e;
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response delete(ElsConvertConfigVO configVO) throws Exception {
		logger.info(new StringBuilder("Enter into method ElsFormulaConfigServiceImpl.findPageList. configVO :").append(configVO.toJson()).toString());
		try {
			String convertType = configVO.getConvertType();
			String sourceOrderType = configVO.getSourceOrderType();
			String receiveOrderType = configVO.getReceiveOrderType();
			// The key is used exactly as passed, with no default substitution, so rows saved with
			// blank order types are matched only when the caller passes default.
			String typeCode = new StringBuilder(String.valueOf(convertType)).append("_").append(sourceOrderType).append("_").append(receiveOrderType).toString();
			elsConvertConfigMapper.deleteByPrimaryKey(configVO.getElsAccount(), configVO.getConvertType(), configVO.getSourceOrderType(), configVO.getReceiveOrderType(), null);
			elsFormulaInvokeConfigMapper.deleteByPrimaryKey(configVO.getElsAccount(), "ConvertConfig", typeCode, null);
			return getOkResponse(configVO);
		} catch (Exception e) {
			logger.error("delete failed!", e);
			// Rethrown so that both deletes roll back together.
			throw e;
		}
	}

	@Override
	public Response convertExecute(ElsConvertConfigVO configVO) {
		logger.info(new StringBuilder("Enter into method ElsConvertConfigServiceImpl.convertExecute. configVO :").append(configVO.toJson()).toString());
		try {
			// Rules and formulas are looked up under businessElsAccount, not the request's
			// elsAccount; elsAccount is overwritten with it before the mapping query.
			String businessElsAccount = configVO.getBusinessElsAccount();
			String convertType = configVO.getConvertType();
			String sourceOrderType = configVO.getSourceOrderType();
			String receiveOrderType = configVO.getReceiveOrderType();
			String typeCode = new StringBuilder(String.valueOf(convertType)).append("_").append(sourceOrderType).append("_").append(receiveOrderType).toString();
			String inputParamJsonStr = configVO.getInputParamJson();
			// Empty input is answered with a FAIL response; malformed JSON throws in parseObject
			// and ends in the catch below.
			if (StringUtils.isEmpty(inputParamJsonStr)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "inputParamJson is null");
			}
			JSONObject inputParamJson = JSONObject.parseObject(inputParamJsonStr);

			ElsFormulaInvokeConfigVO paramVO = new ElsFormulaInvokeConfigVO();
			paramVO.setElsAccount(businessElsAccount);
			paramVO.setBusinessModule("ConvertConfig");
			paramVO.setTypeCode(typeCode);
			List<ElsFormulaInvokeConfigVO> invokeConfigList = elsFormulaInvokeConfigMapper.findList(paramVO);
			JSONObject headObj = inputParamJson.getJSONObject("headObj");
			// A missing headObj is created and attached to the input, so compute, setComputeResult
			// and mapping all read and write the same object.
			if (headObj == null) {
				headObj = new JSONObject();
				inputParamJson.put("headObj", headObj);
			}
			// Formulas run before mapping so that mapping rows can use computed fields as their
			// sources.
			if (invokeConfigList.size() > 0) {
				this.compute(businessElsAccount, invokeConfigList, headObj, inputParamJson);
			}
			configVO.setElsAccount(businessElsAccount);
			List<ElsConvertConfigVO> convertConfigList = elsConvertConfigMapper.findList(configVO);
			JSONObject outputParamJson = this.mapping(businessElsAccount, inputParamJson, convertConfigList, headObj);

			// The converted document is returned as a JSON string field on the request VO with an
			// OK status.
			configVO.setOutputParamJson(outputParamJson.toJSONString());
			return Response.ok(configVO).build();
		} catch (Exception e) {
			logger.error("convertExecute failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * Writes one formula result to the head or, for any other receive type, to every item alike.
	 * With isExtendsField Y the value goes into the target's extendFields object, which is created
	 * when absent. Without an itemList, an item result is dropped.
	 */
	private void setComputeResult(String receiveType, String receiveField, String isExtendsField, Object result, JSONObject headObj, JSONObject inputParamJson) {
		String yesValue = "Y";
		String headType = "head";
		if (!headType.equals(receiveType)) {
			JSONArray itemList = inputParamJson.getJSONArray("itemList");
			if (itemList == null) {
				return;
			}
			for (Object object : itemList) {
				JSONObject itemObj = (JSONObject) object;
				if ("Y".equals(isExtendsField)) {
					JSONObject extendFieldsObj = itemObj.getJSONObject("extendFields");
					if (extendFieldsObj == null) {
						extendFieldsObj = new JSONObject();
					}
					extendFieldsObj.put(receiveField, result);
					itemObj.put("extendFields", extendFieldsObj);
				} else {
					itemObj.put(receiveField, result);
				}
			}
		} else {
			if (yesValue.equals(isExtendsField)) {
				JSONObject extendFieldsObj = headObj.getJSONObject("extendFields");
				if (extendFieldsObj == null) {
					extendFieldsObj = new JSONObject();
				}
				extendFieldsObj.put(receiveField, result);
				headObj.put("extendFields", extendFieldsObj);
			} else {
				headObj.put(receiveField, result);
			}
		}
	}

	private void compute(String businessElsAccount, List<ElsFormulaInvokeConfigVO> invokeConfigList, JSONObject headObj, JSONObject inputParamJson) throws Exception {
		try {
			for (ElsFormulaInvokeConfigVO vo : invokeConfigList) {
				// 获取公式信息:表头/表体、是否汇总
				String formulaKey = new StringBuilder(String.valueOf(businessElsAccount)).append("#").append(vo.getFormulaId()).toString();
				// Formula definitions are cached under account#formulaId. On a miss the database
				// row is loaded and cached; a formula missing from both aborts all remaining
				// formulas with a BusinessException.
				ElsFormulaConfigVO formulaConfigVO = redisDao.get(formulaKey, ElsFormulaConfigVO.class);
				if (formulaConfigVO == null) {
					formulaConfigVO = elsFormulaConfigMapper.selectByPrimaryKey(vo.getFormulaId());
					if (formulaConfigVO == null) {
						throw new BusinessException("公式配置错误！");
					}
					redisDao.set(formulaKey, formulaConfigVO);
				}
				String fieldType = vo.getFbk2();// 表头/表体
				String sumFlag = vo.getFbk3();
				String receiveType = vo.getReceiveType();
				String receiveField = vo.getReceiveField();
				String isExtendsField = vo.getFbk1();
				// A head formula is evaluated once against headObj, though its result is still
				// routed to every item when receiveType is not head.
				if ("head".equals(fieldType)) {
					Object result = null;
					try {
						// Results are rounded to five places half up, e.g. 2.345678 becomes
						// 2.34568. A failing or null computation is logged and written as an empty
						// string instead of stopping the conversion.
						result = elsFormulaConfigService.compute(formulaConfigVO, headObj).setScale(5, BigDecimal.ROUND_HALF_UP);
					} catch (Exception e) {
						logger.error("elsFormulaConfigService.compute failed", e);
					}
					result = result != null ? result : "";
					setComputeResult(receiveType, receiveField, isExtendsField, result, headObj, inputParamJson);
				} else {
					JSONArray itemList = inputParamJson.getJSONArray("itemList");
					if (itemList == null) {
						continue;
					}
					// With sum flag Y each item is evaluated and the rounded results are added;
					// failed items add nothing and an empty list writes zero. E.g. item results
					// 1.5 and 2.25 give 3.75000.
					if ("Y".equals(sumFlag)) {
						BigDecimal sum = BigDecimal.ZERO;
						for (Object object : itemList) {
							JSONObject itemObj = (JSONObject) object;
							BigDecimal result = null;
							try {
								result = elsFormulaConfigService.compute(formulaConfigVO, itemObj).setScale(5, BigDecimal.ROUND_HALF_UP);
							} catch (Exception e) {
								logger.error("elsFormulaConfigService.compute failed", e);
							}
							if (result != null) {
								sum = sum.add(result);
							}
						}
						setComputeResult(receiveType, receiveField, isExtendsField, sum, headObj, inputParamJson);

					} else {
						// A non-summed item formula aimed at the head uses only the first item;
						// later items are not evaluated.
						if ("head".equals(receiveType) && !itemList.isEmpty()) {
							JSONObject itemObj = (JSONObject) itemList.get(0);
							Object result = null;
							try {
								result = elsFormulaConfigService.compute(formulaConfigVO, itemObj).setScale(5, BigDecimal.ROUND_HALF_UP);
							} catch (Exception e) {
								logger.error("elsFormulaConfigService.compute failed", e);
							}
							result = result != null ? result : "";
							if ("Y".equals(isExtendsField)) {
								JSONObject extendFieldsObj = headObj.getJSONObject("extendFields");
								if (extendFieldsObj == null) {
									extendFieldsObj = new JSONObject();
								}
								extendFieldsObj.put(receiveField, result);
								headObj.put("extendFields", extendFieldsObj);
							} else {
								headObj.put(receiveField, result);
							}
						} else {
							// Otherwise each item gets its own result. This branch also covers a
							// head target with an empty list, where nothing is written.
							for (Object object : itemList) {
								JSONObject itemObj = (JSONObject) object;
								Object result = null;
								try {
									result = elsFormulaConfigService.compute(formulaConfigVO, itemObj).setScale(5, BigDecimal.ROUND_HALF_UP);
								} catch (Exception e) {
									logger.error("elsFormulaConfigService.compute failed", e);
								}
								result = result != null ? result : "";
								if ("Y".equals(isExtendsField)) {
									JSONObject extendFieldsObj = itemObj.getJSONObject("extendFields");
									if (extendFieldsObj == null) {
										extendFieldsObj = new JSONObject();
									}
									extendFieldsObj.put(receiveField, result);
									itemObj.put("extendFields", extendFieldsObj);
								} else {
									itemObj.put(receiveField, result);
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("compute failed:", e);
			// Rethrown so that convertExecute reports the failure instead of mapping a partly
			// computed document.
			throw e;
		}

	}

	/**
	 * Builds the output from scratch, so only fields named by mapping rows appear, plus
	 * businessElsAccount in every extendFields object.
	 */
	private JSONObject mapping(String businessElsAccount, JSONObject inputParamJson, List<ElsConvertConfigVO> convertConfigList, JSONObject headObj) throws Exception {
		try {
			JSONObject outputParamJson = new JSONObject();
			JSONObject outputHeadObj = new JSONObject();
			JSONArray array = new JSONArray();
			JSONArray itemList = inputParamJson.getJSONArray("itemList");
			// One output object is created in advance for each input item, so output index i
			// always corresponds to input item i during mapping.
			if (itemList != null) {
				for (int i = 0; i < itemList.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					JSONObject extendObj = new JSONObject();
					extendObj.put("businessElsAccount", businessElsAccount);
					jsonObject.put("extendFields", extendObj);
					array.add(jsonObject);
				}
			}
			JSONObject extendObj = new JSONObject();
			extendObj.put("businessElsAccount", businessElsAccount);
			outputHeadObj.put("extendFields", extendObj);

			for (ElsConvertConfigVO vo : convertConfigList) {
				String fieldType = vo.getFieldType();
				String receiveField = vo.getReceiveField();
				// Rows are processed in list order, and processing stops at the first row whose
				// receive field is fbk37. Later rows are not mapped, though combineItem still sees
				// their condition and sum flags.
				if ("fbk37".equals(receiveField)) {
					break;
				}
				String receiveFieldIsExtends = vo.getReceiveFieldIsExtends();
				String sourceField = vo.getSourceField();
				String sourceFieldIsExtends = vo.getSourceFieldIsExtends();
				String fbk1 = vo.getFbk1();
				// Head rows read from the enriched headObj and ignore fbk1; a missing source field
				// or a missing extendFields yields null in the output.
				if ("head".equals(fieldType)) {
					String sourceFieldValue = null;
					if ("Y".equals(sourceFieldIsExtends)) {
						JSONObject extendFieldsObj = headObj.getJSONObject("extendFields");
						if (extendFieldsObj != null) {
							sourceFieldValue = extendFieldsObj.getString(sourceField);
						}
					} else {
						sourceFieldValue = headObj.getString(sourceField);
					}
					if ("Y".equals(receiveFieldIsExtends)) {
						outputHeadObj.getJSONObject("extendFields").put(receiveField, sourceFieldValue);
					} else {
						outputHeadObj.put(receiveField, sourceFieldValue);
					}
				} else {
					if (itemList == null) {
						continue;
					}
					for (int i = 0; i < itemList.size(); i++) {
						JSONObject itemObj = itemList.getJSONObject(i);
						JSONObject resultObj = array.getJSONObject(i);
						String sourceFieldValue = null;
						// For item rows, a non-empty fbk1 is a constant copied to every item in
						// place of a source field value.
						if (org.apache.commons.lang.StringUtils.isNotEmpty(fbk1)) {
							sourceFieldValue = fbk1;
						} else if ("Y".equals(sourceFieldIsExtends)) {
							JSONObject extendFieldsObj = itemObj.getJSONObject("extendFields");
							if (extendFieldsObj != null) {
								sourceFieldValue = extendFieldsObj.getString(sourceField);
							}
						} else {
							sourceFieldValue = itemObj.getString(sourceField);
						}
						if ("Y".equals(receiveFieldIsExtends)) {
							resultObj.getJSONObject("extendFields").put(receiveField, sourceFieldValue);
						} else {
							resultObj.put(receiveField, sourceFieldValue);
						}
					}
				}
			}
			outputHeadObj.put("extendFields", outputHeadObj.getJSONObject("extendFields").toJSONString());// extendFields存字符串
			outputParamJson.put("headObj", outputHeadObj);
			// combine items by condition fields
			array = this.combineItem(convertConfigList, array);
			// Item extendFields are serialised only after combineItem, which reads and writes them
			// as objects.
			for (Object obj : array) {
				JSONObject object = (JSONObject) obj;
				object.put("extendFields", object.getJSONObject("extendFields").toJSONString());// extendFields存字符串
			}
			outputParamJson.put("itemList", array);
			return outputParamJson;
		} catch (Exception e) {
			logger.error("mapping failed:", e);
			throw e;
		}
	}

	/**
	 * Groups output items whose condition fields hold equal values, keeping the first item of each
	 * group with its sum fields replaced by the group total. With no condition fields the array is
	 * returned untouched, and on any failure the uncombined array is returned.
	 */
	private JSONArray combineItem(List<ElsConvertConfigVO> convertConfigList, JSONArray array) {
		try {
			List<ElsConvertConfigVO> conditionFieldList = new ArrayList<ElsConvertConfigVO>();
			List<ElsConvertConfigVO> sumFieldList = new ArrayList<ElsConvertConfigVO>();
			for (ElsConvertConfigVO vo : convertConfigList) {
				String isConditionField = vo.getIsConditionField();
				String isSumField = vo.getIsSumField();
				if ("Y".equals(isConditionField)) {
					conditionFieldList.add(vo);
				}
				if ("Y".equals(isSumField)) {
					sumFieldList.add(vo);
				}
			}
			if (conditionFieldList.size() == 0) {
				return array;
			}
			Map<String, JSONArray> itemMap = new ConcurrentHashMap<String, JSONArray>();
			// The key joins condition values with underscores, with empty ones written as null,
			// e.g. values X and blank give X_null; items with the same values share a group.
			for (Object obj : array) {
				JSONObject object = (JSONObject) obj;
				StringBuffer key = new StringBuffer("");
				for (ElsConvertConfigVO vo : conditionFieldList) {
					String receiveField = vo.getReceiveField();
					String isExtendsField = vo.getReceiveFieldIsExtends();
					String keyValue = "";
					if ("Y".equals(isExtendsField)) {
						keyValue = object.getJSONObject("extendFields").getString(receiveField);
					} else {
						keyValue = object.getString(receiveField);
					}
					if (StringUtils.isEmpty(keyValue)) {
						keyValue = "null";
					}
					if (key.length() == 0) {
						key.append(keyValue);
					} else {
						key.append("_").append(keyValue);
					}
				}
				if (itemMap.containsKey(key.toString())) {
					itemMap.get(key.toString()).add(obj);
				} else {
					JSONArray jsonArray = new JSONArray();
					jsonArray.add(obj);
					itemMap.put(key.toString(), jsonArray);
				}
			}
			// Groups come out in the key-set order of the ConcurrentHashMap, which need not match
			// the input order of the items.
			Set<String> keys = itemMap.keySet();
			JSONArray resultArray = new JSONArray();
			for (String key : keys) {
				JSONArray jsonArray = itemMap.get(key);
				// The first item of a group is reused as the merged item; non-sum fields of later
				// items in the group are dropped.
				JSONObject resultObj = jsonArray.getJSONObject(0);
				for (ElsConvertConfigVO vo : sumFieldList) {
					String receiveField = vo.getReceiveField();
					String isExtendsField = vo.getReceiveFieldIsExtends();
					BigDecimal fieldSum = BigDecimal.ZERO;
					for (Object obj : jsonArray) {
						JSONObject object = (JSONObject) obj;
						String fieldValue = "";
						BigDecimal bigValue = BigDecimal.ZERO;
						if ("Y".equals(isExtendsField)) {
							fieldValue = object.getJSONObject("extendFields").getString(receiveField);
						} else {
							fieldValue = object.getString(receiveField);
						}
						// Blank values count as zero, and text that is not a number is logged and
						// also counts as zero, e.g. 2, blank and abc sum to 2.
						if (!StringUtils.isEmpty(fieldValue)) {
							try {
								bigValue = new BigDecimal(fieldValue);
							} catch (Exception e) {
								logger.error(new StringBuilder("receiveField:").append(receiveField).append(" not number:").toString(), e);
							}
						}
						fieldSum = fieldSum.add(bigValue);
					}
					if ("Y".equals(isExtendsField)) {
						resultObj.getJSONObject("extendFields").put(receiveField, fieldSum);
					} else {
						resultObj.put(receiveField, fieldSum);
					}
				}
				resultArray.add(resultObj);
			}
			return resultArray;
		} catch (Exception e) {
			logger.error("combineItem failed:", e);
			return array;
		}
	}
}
