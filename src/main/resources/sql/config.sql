-- Area L: configuration, forms, dictionaries, numbering, logs. Re-runnable (CREATE TABLE IF NOT EXISTS).

-- document numbers (CodeService.getCode): rule per account and code type, its items in id order, the serials
CREATE TABLE IF NOT EXISTS els_code_rule (
  elsAccount VARCHAR(32) NOT NULL,
  codeType VARCHAR(64) NOT NULL,
  serialLength INT NOT NULL DEFAULT 4,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, codeType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_code_rule_item (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  codeType VARCHAR(64) NOT NULL,
  sourceValue VARCHAR(100) NULL,
  matchRule INT NOT NULL DEFAULT 0,
  matchContent VARCHAR(500) NULL,
  isSerialKey CHAR(1) NULL,
  serialMatchRule INT NOT NULL DEFAULT 0,
  serialMatchContent VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_code_rule_item (elsAccount, codeType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_code_serial (
  serialId INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  codeType VARCHAR(64) NOT NULL,
  serialKey1 VARCHAR(100) NULL,
  serialKey2 VARCHAR(100) NULL,
  serialKey3 VARCHAR(100) NULL,
  serialKey4 VARCHAR(100) NULL,
  serialKey5 VARCHAR(100) NULL,
  serialNumber INT NOT NULL DEFAULT 0,
  PRIMARY KEY (serialId),
  KEY idx_code_serial (elsAccount, codeType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- system, login and operation logs; rows older than 90 days move to els_system_log_his (SystemLogService/setHis)
CREATE TABLE IF NOT EXISTS els_system_log (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(200) NULL,
  module VARCHAR(200) NULL,
  operation VARCHAR(200) NULL,
  description VARCHAR(1000) NULL,
  requestURL VARCHAR(1000) NULL,
  clientIP VARCHAR(64) NULL,
  country VARCHAR(100) NULL,
  region VARCHAR(100) NULL,
  city VARCHAR(100) NULL,
  clientType VARCHAR(100) NULL,
  clientOs VARCHAR(100) NULL,
  browser VARCHAR(200) NULL,
  logtime DATETIME NULL,
  language VARCHAR(20) NULL,
  PRIMARY KEY (id),
  KEY idx_system_log (elsAccount, logtime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_system_log_his (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(200) NULL,
  module VARCHAR(200) NULL,
  operation VARCHAR(200) NULL,
  description VARCHAR(1000) NULL,
  requestURL VARCHAR(1000) NULL,
  clientIP VARCHAR(64) NULL,
  country VARCHAR(100) NULL,
  region VARCHAR(100) NULL,
  city VARCHAR(100) NULL,
  clientType VARCHAR(100) NULL,
  clientOs VARCHAR(100) NULL,
  browser VARCHAR(200) NULL,
  logtime DATETIME NULL,
  language VARCHAR(20) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- data dictionary (ElsSearchDictionaryMapper; WorkFlowServiceImpl reads els_search_dictionary by name).
-- Config types (addConfigType/updConfigType) are rows of the same table.
CREATE TABLE IF NOT EXISTS els_search_dictionary (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  tableName VARCHAR(100) NULL,
  fieldName VARCHAR(100) NULL,
  fieldText VARCHAR(200) NULL,
  fieldType VARCHAR(50) NULL,
  authorityGroup VARCHAR(100) NULL,
  fieldValue VARCHAR(200) NULL,
  fieldValueText VARCHAR(500) NULL,
  configColumnCount VARCHAR(20) NULL,
  country VARCHAR(20) NULL,
  fbk1 VARCHAR(1000) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  fbk6 VARCHAR(500) NULL, fbk7 VARCHAR(500) NULL, fbk8 VARCHAR(500) NULL, fbk9 VARCHAR(500) NULL, fbk10 VARCHAR(500) NULL,
  fbk11 VARCHAR(500) NULL, fbk12 VARCHAR(500) NULL, fbk13 VARCHAR(500) NULL, fbk14 VARCHAR(500) NULL, fbk15 VARCHAR(500) NULL,
  fbk16 VARCHAR(500) NULL, fbk17 VARCHAR(500) NULL, fbk18 VARCHAR(500) NULL, fbk19 VARCHAR(500) NULL, fbk20 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_search_dictionary (elsAccount, fieldName, tableName)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- change history of dictionary entries and other records (BaseServiceImpl.insertHis)
CREATE TABLE IF NOT EXISTS els_history_record (
  historyId INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  businessType VARCHAR(100) NULL,
  businessId VARCHAR(200) NULL,
  businessItemId VARCHAR(100) NULL,
  modifyTime DATETIME NULL,
  modifier VARCHAR(200) NULL,
  PRIMARY KEY (historyId),
  KEY idx_history_record (elsAccount, businessType, businessId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- system field rules (ElsSysFieldService), keyed by fieldCode
CREATE TABLE IF NOT EXISTS els_sys_field (
  fieldCode VARCHAR(100) NOT NULL,
  fieldLength VARCHAR(20) NULL,
  validation VARCHAR(1000) NULL,
  errorMsg VARCHAR(500) NULL,
  auditStatus VARCHAR(10) NULL,
  elsAccount VARCHAR(32) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (fieldCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- grid column layouts (TableColumnService). The mapper SQL names the tables els_table_sta, els_table_column_sta,
-- els_account_column_sta, els_subaccount_table_sta, els_subaccount_column_sta; DataPermissionInterceptor rewrites
-- those names to els_..._<projectCode> (sysconfig projectCode=els), so these are the tables the program uses.
CREATE TABLE IF NOT EXISTS els_table_els (
  tableCode VARCHAR(200) NOT NULL,
  tableName VARCHAR(200) NULL,
  tableDesc VARCHAR(500) NULL,
  tableSource VARCHAR(50) NULL,
  wrap INT NULL,
  hwrap INT NULL,
  groupModel VARCHAR(1000) NULL,
  freezeCols INT NULL,
  freezeRows INT NULL,
  scrollAutoFit INT NULL,
  flexHeight INT NULL,
  extendFields VARCHAR(2000) NULL,
  elsAccount VARCHAR(32) NULL,
  createDate DATETIME NULL,
  lastUpdateDate DATETIME NULL,
  PRIMARY KEY (tableCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_table_column_els (
  id BIGINT NOT NULL AUTO_INCREMENT,
  tableCode VARCHAR(200) NOT NULL,
  columnCode VARCHAR(100) NOT NULL,
  showInMobile VARCHAR(1) NULL DEFAULT 'N',
  isRequired VARCHAR(10) NULL,
  isDefault VARCHAR(10) NULL,
  isNew INT NULL,
  lockColumns INT NULL,
  itemIds VARCHAR(500) NULL,
  displayName VARCHAR(200) NULL,
  columnName VARCHAR(200) NULL,
  columnWidth INT NULL,
  columnAlign VARCHAR(20) NULL,
  dataType VARCHAR(50) NULL,
  dataFormat VARCHAR(2000) NULL,
  canEdit VARCHAR(10) NULL,
  isHidden VARCHAR(10) NULL,
  canSort VARCHAR(10) NULL,
  sortOrder INT NULL,
  editPropertyCode VARCHAR(200) NULL,
  renderer VARCHAR(1000) NULL,
  clickDisable VARCHAR(10) NULL,
  sortProperty VARCHAR(100) NULL,
  columnKey VARCHAR(200) NULL,
  extendFields VARCHAR(2000) NULL,
  pqRender VARCHAR(2000) NULL,
  computeField VARCHAR(10) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_table_column (tableCode, columnCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_account_column_els (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  tableCode VARCHAR(200) NOT NULL,
  columnCode VARCHAR(100) NOT NULL,
  accountColumnName VARCHAR(200) NULL,
  isUserDefine VARCHAR(1) NULL,
  toElsAccount VARCHAR(32) NULL,
  templateCode VARCHAR(50) NULL,
  showInMobile VARCHAR(1) NULL DEFAULT 'N',
  isRequired VARCHAR(10) NULL,
  isDefault VARCHAR(10) NULL,
  isNew INT NULL,
  lockColumns INT NULL,
  itemIds VARCHAR(500) NULL,
  displayName VARCHAR(200) NULL,
  columnName VARCHAR(200) NULL,
  columnWidth INT NULL,
  columnAlign VARCHAR(20) NULL,
  dataType VARCHAR(50) NULL,
  dataFormat VARCHAR(2000) NULL,
  canEdit VARCHAR(10) NULL,
  isHidden VARCHAR(10) NULL,
  canSort VARCHAR(10) NULL,
  sortOrder INT NULL,
  editPropertyCode VARCHAR(200) NULL,
  renderer VARCHAR(1000) NULL,
  clickDisable VARCHAR(10) NULL,
  sortProperty VARCHAR(100) NULL,
  columnKey VARCHAR(200) NULL,
  extendFields VARCHAR(2000) NULL,
  pqRender VARCHAR(2000) NULL,
  computeField VARCHAR(10) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_account_column (elsAccount, tableCode, columnCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_subaccount_table_els (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  toElsAccount VARCHAR(32) NULL,
  tableCode VARCHAR(200) NOT NULL,
  templateCode VARCHAR(50) NOT NULL,
  templateName VARCHAR(200) NULL,
  isDefault VARCHAR(1) NULL,
  wrap INT NULL,
  hwrap INT NULL,
  groupModel VARCHAR(1000) NULL,
  freezeCols INT NULL,
  freezeRows INT NULL,
  scrollAutoFit INT NULL,
  flexHeight INT NULL,
  extendFields VARCHAR(2000) NULL,
  checkHead VARCHAR(10) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, tableCode, templateCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_subaccount_column_els (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  toElsAccount VARCHAR(32) NULL,
  tableCode VARCHAR(200) NOT NULL,
  templateCode VARCHAR(50) NOT NULL,
  columnCode VARCHAR(100) NOT NULL,
  accountColumnName VARCHAR(200) NULL,
  isUserDefine VARCHAR(1) NULL,
  showInMobile VARCHAR(1) NULL DEFAULT 'N',
  isRequired VARCHAR(10) NULL,
  isDefault VARCHAR(10) NULL,
  isNew INT NULL,
  lockColumns INT NULL,
  itemIds VARCHAR(500) NULL,
  displayName VARCHAR(200) NULL,
  columnName VARCHAR(200) NULL,
  columnWidth INT NULL,
  columnAlign VARCHAR(20) NULL,
  dataType VARCHAR(50) NULL,
  dataFormat VARCHAR(2000) NULL,
  canEdit VARCHAR(10) NULL,
  isHidden VARCHAR(10) NULL,
  canSort VARCHAR(10) NULL,
  sortOrder INT NULL,
  editPropertyCode VARCHAR(200) NULL,
  renderer VARCHAR(1000) NULL,
  clickDisable VARCHAR(10) NULL,
  sortProperty VARCHAR(100) NULL,
  columnKey VARCHAR(200) NULL,
  extendFields VARCHAR(2000) NULL,
  pqRender VARCHAR(2000) NULL,
  computeField VARCHAR(10) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  PRIMARY KEY (id),
  KEY idx_subaccount_column (elsAccount, elsSubAccount, tableCode, templateCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- custom page parameters and grid columns per account, module and type (SimpleCommonConfigService, dialogs)
CREATE TABLE IF NOT EXISTS els_custom_page_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  businessModule VARCHAR(100) NOT NULL,
  typeCode VARCHAR(100) NOT NULL,
  domId VARCHAR(100) NULL,
  domType VARCHAR(50) NULL,
  domDesc VARCHAR(200) NULL,
  inPage VARCHAR(50) NULL,
  purchaseShow VARCHAR(1) NULL, saleShow VARCHAR(1) NULL, purchaseEdit VARCHAR(1) NULL, saleEdit VARCHAR(1) NULL,
  isSys VARCHAR(1) NULL, isExtends VARCHAR(1) NULL, i18nKey VARCHAR(200) NULL, isRequired VARCHAR(1) NULL,
  bindFunction TEXT NULL, dataFormat TEXT NULL, initData TEXT NULL, initPage TEXT NULL, fieldValueText VARCHAR(500) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL, fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_custom_page_config (elsAccount, businessModule, typeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_custom_column_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  businessModule VARCHAR(100) NOT NULL,
  typeCode VARCHAR(100) NULL,
  columnCode VARCHAR(100) NULL, columnName VARCHAR(200) NULL, columnWidth VARCHAR(20) NULL, columnAlign VARCHAR(20) NULL,
  dataType VARCHAR(50) NULL, dataFormat TEXT NULL,
  purchaseShow VARCHAR(1) NULL, purchaseEdit VARCHAR(1) NULL, saleShow VARCHAR(1) NULL, saleEdit VARCHAR(1) NULL,
  isSys VARCHAR(1) NULL, isExtends VARCHAR(1) NULL, isHidden VARCHAR(1) NULL, canSort VARCHAR(1) NULL, sortOrder VARCHAR(20) NULL,
  editPropertyCode VARCHAR(200) NULL, renderer TEXT NULL, clickDisable VARCHAR(10) NULL, sortProperty VARCHAR(100) NULL,
  columnKey VARCHAR(200) NULL, isRequired VARCHAR(1) NULL, showInMobile VARCHAR(1) NULL, pqRender TEXT NULL,
  zdyRenderer TEXT NULL, extendFields TEXT NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL, fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_custom_column_config (elsAccount, businessModule, typeCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- dialogs, formulas, formula calls (ElsDialogConfigService, ElsFormulaConfigService, ElsConvertConfigService)
CREATE TABLE IF NOT EXISTS els_dialog_config (
  dialogId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  dialogName VARCHAR(200) NULL,
  dialogDesc VARCHAR(500) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL, fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (dialogId),
  KEY idx_dialog_config (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_formula_config (
  formulaId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  formulaContent TEXT NULL,
  formulaElementJson TEXT NULL,
  fbk1 VARCHAR(500) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (formulaId),
  KEY idx_formula_config (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_formula_invoke_config (
  elsAccount VARCHAR(32) NOT NULL,
  businessModule VARCHAR(100) NOT NULL,
  typeCode VARCHAR(200) NOT NULL,
  executeOrder INT NOT NULL,
  formulaId VARCHAR(64) NULL,
  receiveType VARCHAR(50) NULL,
  receiveField VARCHAR(100) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, businessModule, typeCode, executeOrder)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_convert_config (
  convertId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NOT NULL,
  convertType VARCHAR(100) NOT NULL,
  convertName VARCHAR(200) NULL,
  sourceOrderType VARCHAR(100) NULL,
  receiveOrderType VARCHAR(100) NULL,
  itemNumber VARCHAR(20) NULL,
  fieldType VARCHAR(50) NULL,
  sourceField VARCHAR(100) NULL, sourceFieldIsExtends VARCHAR(1) NULL,
  receiveField VARCHAR(100) NULL, receiveFieldIsExtends VARCHAR(1) NULL,
  isConditionField VARCHAR(1) NULL, isSumField VARCHAR(1) NULL,
  fbk1 VARCHAR(500) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (convertId),
  KEY idx_convert_config (elsAccount, convertType, sourceOrderType, receiveOrderType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- dynamic form templates, groups, their template relations and role rights (ElsFormTemplate/GroupService)
CREATE TABLE IF NOT EXISTS els_form_template (
  elsAccount VARCHAR(32) NOT NULL,
  templateCode VARCHAR(64) NOT NULL,
  versionCode VARCHAR(64) NULL,
  templateName VARCHAR(200) NULL,
  templateContent MEDIUMTEXT NULL, parseHtml MEDIUMTEXT NULL, enhanceJs TEXT NULL,
  purchaseFields TEXT NULL, saleFields TEXT NULL, logicFields TEXT NULL,
  weight VARCHAR(20) NULL,
  createUser VARCHAR(100) NULL, createTime DATETIME NULL, lastUpdateUser VARCHAR(100) NULL, lastUpdateTime DATETIME NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, templateCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_form_group (
  elsAccount VARCHAR(32) NOT NULL,
  groupCode VARCHAR(64) NOT NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, groupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- relationId / authId come from currentTimeMillis() in a loop and may repeat, so they are not keys
CREATE TABLE IF NOT EXISTS els_form_relation (
  id BIGINT NOT NULL AUTO_INCREMENT,
  relationId VARCHAR(64) NULL,
  elsAccount VARCHAR(32) NULL,
  groupCode VARCHAR(64) NULL,
  templateCode VARCHAR(64) NULL,
  versionCode VARCHAR(64) NULL,
  roleCode VARCHAR(100) NULL,
  authType INT NULL,
  weight VARCHAR(20) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL,
  PRIMARY KEY (id),
  KEY idx_form_relation (elsAccount, groupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_form_auth (
  id BIGINT NOT NULL AUTO_INCREMENT,
  authId VARCHAR(64) NULL,
  relationId VARCHAR(64) NULL,
  roleCode VARCHAR(100) NULL,
  authType INT NULL,
  PRIMARY KEY (id),
  KEY idx_form_auth (relationId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- form field config ("FromSta"); a row is keyed by account, fromBusiness and fromText (saveElsFromColumnSta)
CREATE TABLE IF NOT EXISTS els_from_sta (
  elsAccount VARCHAR(32) NOT NULL,
  fromBusiness VARCHAR(100) NOT NULL,
  fromDesc VARCHAR(200) NULL,
  whetherDefault VARCHAR(1) NULL,
  extend TEXT NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, fromBusiness)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_from_column_sta (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  fromBusiness VARCHAR(100) NOT NULL,
  columnKey VARCHAR(200) NULL,
  fromText VARCHAR(200) NULL,
  fromValue VARCHAR(500) NULL,
  fromId VARCHAR(100) NULL,
  fromName VARCHAR(200) NULL,
  fromType VARCHAR(50) NULL,
  fromLength INT NULL,
  btnId VARCHAR(100) NULL,
  sortOrder INT NULL,
  canEdit VARCHAR(1) NULL,
  required VARCHAR(1) NULL,
  validationRules VARCHAR(1000) NULL,
  checkTips VARCHAR(500) NULL,
  layout VARCHAR(200) NULL,
  renderer TEXT NULL,
  extend TEXT NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_from_column_sta (elsAccount, fromBusiness)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- saved query variants and query "programs"
CREATE TABLE IF NOT EXISTS els_variant_info (
  id INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NULL,
  tableCode VARCHAR(200) NULL,
  variantCode VARCHAR(100) NULL,
  variantName VARCHAR(200) NULL,
  stateCode TEXT NULL,
  isDefault VARCHAR(1) NULL,
  layoutType VARCHAR(50) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL, fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_variant_info (elsAccount, elsSubAccount, tableCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one default variant per account, sub-account and table
CREATE TABLE IF NOT EXISTS els_variant_default (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  tableCode VARCHAR(200) NOT NULL,
  variantCode VARCHAR(100) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL, fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, tableCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS z_program (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  tableCode VARCHAR(200) NULL,
  programCode VARCHAR(64) NULL,
  programName VARCHAR(200) NULL,
  stateCode TEXT NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL, fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_program (elsAccount, elsSubAccount, tableCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- app usage
CREATE TABLE IF NOT EXISTS els_usage_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  elsDesc VARCHAR(200) NULL,
  userName VARCHAR(100) NULL,
  useDate DATETIME NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_usage_info (elsAccount, useDate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- interface monitor, and the retry method of each integration code (bean name, method, parameter VO in fbk1)
CREATE TABLE IF NOT EXISTS els_monitor_center (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  businessType VARCHAR(100) NULL,
  businessId VARCHAR(200) NULL,
  inputParam MEDIUMTEXT NULL,
  outputParam MEDIUMTEXT NULL,
  errorMsg VARCHAR(4000) NULL,
  status INT NULL,
  fbk1 VARCHAR(200) NULL,
  fbk2 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_monitor_center (elsAccount, businessId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_integration_methods (
  umId BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  integrationType VARCHAR(50) NULL,
  integrationCode VARCHAR(100) NOT NULL,
  integrationName VARCHAR(200) NULL,
  mothedName VARCHAR(200) NULL,
  itemIds VARCHAR(500) NULL,
  urlStr VARCHAR(1000) NULL,
  reqCode VARCHAR(100) NULL,
  serviceURL VARCHAR(500) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (umId),
  UNIQUE KEY uk_integration_methods (elsAccount, integrationCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- field change log (SystemLogService/queryChangeLogList, ElsChangeLogService/findUpdateChangeLogList)
CREATE TABLE IF NOT EXISTS els_change_log (
  id INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  businessType VARCHAR(100) NULL,
  businessId VARCHAR(200) NULL,
  businessObject VARCHAR(200) NULL,
  businessObjectId VARCHAR(200) NULL,
  businessObjectAttr VARCHAR(200) NULL,
  changeTime DATETIME NULL,
  initContent TEXT NULL,
  changeContent TEXT NULL,
  changeReason VARCHAR(1000) NULL,
  maker VARCHAR(200) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL, fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL, fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL,
  extendFields TEXT NULL,
  PRIMARY KEY (id),
  KEY idx_change_log (elsAccount, businessType, businessId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- login-free links and SMS templates
CREATE TABLE IF NOT EXISTS els_short_url (
  shortUrlId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  redirectUrl VARCHAR(2000) NULL,
  createDate DATETIME NULL,
  PRIMARY KEY (shortUrlId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_sms_template (
  templateNumber VARCHAR(64) NOT NULL,
  templateName VARCHAR(200) NULL,
  content VARCHAR(2000) NULL,
  mobilePhones VARCHAR(2000) NULL,
  elsAccount VARCHAR(32) NULL,
  createDate DATETIME NULL, createUser VARCHAR(100) NULL, lastUpdateDate DATETIME NULL, lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (templateNumber),
  KEY idx_sms_template (templateName)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- reference data (BaseInfoService, CommonMapper): one row per item, infoType telling the list. The codes chain the
-- levels: country gj; province gj (its country) + aj; city aj (its province) + bj; county bj (its city) + cj;
-- post (postal code) bj (its city) + cj (the code); bank (bank branch by region) aj/bj (its province/city) + cj;
-- erp aj; industry aj; industryDetail aj (its industry) + bj. mc is the name ("i18n_key:default" where translated).
CREATE TABLE IF NOT EXISTS els_base_info (
  id INT NOT NULL AUTO_INCREMENT,
  infoType VARCHAR(20) NOT NULL,
  gj VARCHAR(50) NULL,
  aj VARCHAR(50) NULL,
  bj VARCHAR(50) NULL,
  cj VARCHAR(50) NULL,
  mc VARCHAR(200) NULL,
  PRIMARY KEY (id),
  KEY idx_base_info_type (infoType, mc)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- supplier account numbers of registration (AccountServiceImpl.register: CodeService.getCode(enterpriseEls, "supplier"))
INSERT IGNORE INTO els_code_rule (elsAccount, codeType, serialLength) VALUES ('100000','supplier',6);
