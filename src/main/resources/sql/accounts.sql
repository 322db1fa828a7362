-- Area F: accounts, enterprises, sub-accounts, login routes, passwords, per-account rights, friends,
-- register codes, organisations, supplier master data written at registration. Re-runnable.

CREATE TABLE IF NOT EXISTS els_account_info (
  elsAccount VARCHAR(32) NOT NULL,
  elsAccountPassword VARCHAR(100) NULL,
  status INT NULL,
  regiterDate DATETIME NULL,
  accountValidityDate DATETIME NULL,
  name VARCHAR(200) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_subaccount_info (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  elsSubAccountPassword VARCHAR(100) NULL,
  name VARCHAR(200) NULL,
  nickname VARCHAR(200) NULL,
  employeeNumber VARCHAR(100) NULL,
  station VARCHAR(100) NULL,
  isAdmin VARCHAR(10) NULL,
  isDel VARCHAR(10) NULL,
  frozenFlag VARCHAR(10) NULL,
  accountValidityDate DATETIME NULL,
  email VARCHAR(200) NULL,
  telphone1 VARCHAR(50) NULL,
  telphone2 VARCHAR(50) NULL,
  fax VARCHAR(50) NULL,
  job VARCHAR(200) NULL,
  qqAccount VARCHAR(100) NULL,
  wxAccount VARCHAR(100) NULL,
  logo VARCHAR(500) NULL,
  groupCode VARCHAR(100) NULL,
  fbk1 VARCHAR(500) NULL,
  fbk2 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount),
  KEY idx_subaccount_tel (telphone1)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_enterprise_info (
  elsAccount VARCHAR(32) NOT NULL,
  fullName VARCHAR(300) NULL,
  shortName VARCHAR(200) NULL,
  nature VARCHAR(100) NULL,
  parentElsAccount VARCHAR(32) NULL,
  countryCode VARCHAR(50) NULL,
  province VARCHAR(100) NULL,
  city VARCHAR(100) NULL,
  address VARCHAR(500) NULL,
  industryDetail VARCHAR(200) NULL,
  telphone VARCHAR(50) NULL,
  email VARCHAR(200) NULL,
  fax VARCHAR(50) NULL,
  logo VARCHAR(500) NULL,
  registerCode VARCHAR(100) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL,
  fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  fbk21 VARCHAR(200) NULL, fbk22 VARCHAR(200) NULL, fbk23 VARCHAR(200) NULL, fbk24 VARCHAR(200) NULL, fbk25 VARCHAR(200) NULL,
  fbk26 VARCHAR(200) NULL, fbk27 VARCHAR(200) NULL, fbk28 VARCHAR(200) NULL, fbk29 VARCHAR(200) NULL, fbk30 VARCHAR(200) NULL,
  fbk31 VARCHAR(200) NULL, fbk32 VARCHAR(200) NULL, fbk33 VARCHAR(200) NULL, fbk34 VARCHAR(200) NULL, fbk35 VARCHAR(200) NULL,
  fbk36 VARCHAR(200) NULL, fbk37 VARCHAR(200) NULL, fbk38 VARCHAR(200) NULL, fbk39 VARCHAR(200) NULL, fbk40 VARCHAR(200) NULL,
  fbk41 VARCHAR(200) NULL, fbk42 VARCHAR(200) NULL, fbk43 VARCHAR(200) NULL, fbk44 VARCHAR(200) NULL, fbk45 VARCHAR(200) NULL,
  fbk46 VARCHAR(200) NULL, fbk47 VARCHAR(200) NULL, fbk48 VARCHAR(200) NULL, fbk49 VARCHAR(200) NULL, fbk50 VARCHAR(200) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount),
  KEY idx_enterprise_fullname (fullName)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_subaccount_role (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  roleCode VARCHAR(100) NOT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, roleCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_login_route (
  elsAccount VARCHAR(32) NOT NULL,
  forwardUrl VARCHAR(500) NULL,
  PRIMARY KEY (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS service_url_mapping (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  serviceUrl VARCHAR(500) NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_service_url (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_service_exception_log (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  target VARCHAR(500) NULL,
  method VARCHAR(200) NULL,
  exception TEXT NULL,
  args TEXT NULL,
  logtime VARCHAR(50) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS account_audit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  businessId VARCHAR(100) NULL,
  businessType VARCHAR(100) NULL,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  operationUser VARCHAR(200) NULL,
  entity TEXT NULL,
  tableName VARCHAR(100) NULL,
  vo VARCHAR(200) NULL,
  createDate DATETIME NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_password_security (
  elsAccount VARCHAR(32) NOT NULL,
  complexity VARCHAR(100) NULL,
  minLength INT NULL,
  modifyInterval INT NULL,
  errorLock INT NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_password_policy (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  userName VARCHAR(200) NULL,
  passwordStation INT NULL,
  passwordPeriod INT NULL,
  passwordLastUpdateDate DATETIME NULL,
  passwordLastUpdateUser VARCHAR(200) NULL,
  passwordCreateDate DATETIME NULL,
  changeTime INT NULL,
  showTip INT NULL,
  nextTip INT NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_password_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  userName VARCHAR(200) NULL,
  passWordUpdateAccount VARCHAR(100) NULL,
  passWordUpdateDate DATETIME NULL,
  passWordUpdateUser VARCHAR(200) NULL,
  PRIMARY KEY (id),
  KEY idx_password_record (elsAccount, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_account_agent (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  elsSubAccountAgent VARCHAR(100) NULL,
  agentSubAccount VARCHAR(100) NULL,
  isAdmin VARCHAR(10) NULL,
  elsSubAccountName VARCHAR(200) NULL,
  agentSubAccountName VARCHAR(200) NULL,
  StartDate VARCHAR(50) NULL,
  endDate VARCHAR(50) NULL,
  fk VARCHAR(200) NULL, fk1 VARCHAR(200) NULL, fk2 VARCHAR(200) NULL, fk3 VARCHAR(200) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_account_agent (elsAccount, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_account_app (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  appId INT NOT NULL,
  appCode VARCHAR(100) NULL,
  params VARCHAR(1000) NULL,
  sortOrder INT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, appId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_account_resource (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  moduleCode VARCHAR(100) NOT NULL DEFAULT '',
  resourceCode VARCHAR(100) NOT NULL,
  appCode VARCHAR(100) NULL,
  params VARCHAR(1000) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, moduleCode, resourceCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_app_position (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  appPosition TEXT NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  fbk6 VARCHAR(500) NULL, fbk7 VARCHAR(500) NULL, fbk8 VARCHAR(500) NULL, fbk9 VARCHAR(500) NULL, fbk10 VARCHAR(500) NULL,
  fbk11 VARCHAR(500) NULL, fbk12 VARCHAR(500) NULL, fbk13 VARCHAR(500) NULL, fbk14 VARCHAR(500) NULL, fbk15 VARCHAR(500) NULL,
  fbk16 VARCHAR(500) NULL, fbk17 VARCHAR(500) NULL, fbk18 VARCHAR(500) NULL, fbk19 VARCHAR(500) NULL, fbk20 VARCHAR(500) NULL,
  logtime DATETIME NULL,
  PRIMARY KEY (elsAccount, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_permission_log (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  roleCode VARCHAR(100) NULL,
  roleName VARCHAR(200) NULL,
  moduleCode VARCHAR(200) NULL,
  moduleName VARCHAR(200) NULL,
  resourceCode VARCHAR(200) NULL,
  resourceName VARCHAR(200) NULL,
  optOrigin VARCHAR(100) NULL,
  permissionStatus VARCHAR(50) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_permission_log (elsAccount, createDate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_role_app (
  elsAccount VARCHAR(32) NOT NULL,
  roleCode VARCHAR(100) NOT NULL,
  appId INT NOT NULL,
  appCode VARCHAR(100) NULL,
  params VARCHAR(1000) NULL,
  sortOrder INT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, roleCode, appId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_subaccount_param (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  paramId VARCHAR(100) NOT NULL,
  paramValue VARCHAR(2000) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, paramId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_data_rule (
  ruleId INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  roleCode VARCHAR(100) NULL,
  objectCode VARCHAR(100) NULL,
  ruleType INT NULL,
  ruleTarget VARCHAR(100) NULL,
  ruleSql TEXT NULL,
  secretColumns VARCHAR(1000) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (ruleId),
  KEY idx_data_rule (elsAccount, objectCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_rule_item (
  ruleItemId INT NOT NULL AUTO_INCREMENT,
  ruleId INT NULL,
  connector VARCHAR(20) NULL,
  leftBracket VARCHAR(20) NULL,
  propertyCode VARCHAR(100) NULL,
  logic VARCHAR(50) NULL,
  propertyValue VARCHAR(1000) NULL,
  rightBracket VARCHAR(20) NULL,
  sortOrder INT NULL,
  propertyType VARCHAR(50) NULL,
  PRIMARY KEY (ruleItemId),
  KEY idx_rule_item (ruleId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_register_code (
  id BIGINT NOT NULL AUTO_INCREMENT,
  registerCode VARCHAR(100) NOT NULL,
  registerElsAccount VARCHAR(32) NULL,
  registerTime DATETIME NULL,
  companyName VARCHAR(300) NULL,
  companyShortName VARCHAR(200) NULL,
  receiveEls VARCHAR(32) NULL,
  receiveElsSubAccount VARCHAR(100) NULL,
  regDesc VARCHAR(500) NULL,
  createEls VARCHAR(32) NULL,
  createNick VARCHAR(200) NULL,
  createTime DATETIME NULL,
  codeStatus INT NULL,
  elsAccount VARCHAR(32) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  fbk6 VARCHAR(500) NULL, fbk7 VARCHAR(500) NULL, fbk8 VARCHAR(500) NULL, fbk9 VARCHAR(500) NULL, fbk10 VARCHAR(500) NULL,
  fbk11 VARCHAR(500) NULL, fbk12 VARCHAR(500) NULL, fbk13 VARCHAR(500) NULL, fbk14 VARCHAR(500) NULL, fbk15 VARCHAR(500) NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_register_code (registerCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_organization_info (
  elsAccount VARCHAR(32) NOT NULL,
  orgCategoryId VARCHAR(100) NOT NULL,
  orgId VARCHAR(100) NOT NULL,
  orgUuid VARCHAR(100) NULL,
  orgDesc VARCHAR(300) NULL,
  parentOrgId VARCHAR(100) NULL,
  parentOrgUuid VARCHAR(100) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  fbk6 VARCHAR(500) NULL, fbk7 VARCHAR(500) NULL, fbk8 VARCHAR(500) NULL, fbk9 VARCHAR(500) NULL, fbk10 VARCHAR(500) NULL,
  fbk11 VARCHAR(500) NULL, fbk12 VARCHAR(500) NULL, fbk13 VARCHAR(500) NULL, fbk14 VARCHAR(500) NULL, fbk15 VARCHAR(500) NULL,
  fbk16 VARCHAR(500) NULL, fbk17 VARCHAR(500) NULL, fbk18 VARCHAR(500) NULL, fbk19 VARCHAR(500) NULL, fbk20 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, orgCategoryId, orgId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_organization_relation (
  elsAccount VARCHAR(32) NOT NULL,
  orgUuid VARCHAR(100) NOT NULL,
  parentOrgUuid VARCHAR(100) NOT NULL,
  orgCategoryId VARCHAR(100) NULL,
  orgId VARCHAR(100) NULL,
  parentOrgId VARCHAR(100) NULL,
  parentOrgCategoryId VARCHAR(100) NULL,
  assignStatus VARCHAR(10) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  fbk6 VARCHAR(500) NULL, fbk7 VARCHAR(500) NULL, fbk8 VARCHAR(500) NULL, fbk9 VARCHAR(500) NULL, fbk10 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, orgUuid, parentOrgUuid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_subaccount_organization_info (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  orgCategoryId VARCHAR(100) NOT NULL,
  orgId VARCHAR(100) NOT NULL,
  elsDesc VARCHAR(300) NULL,
  elsSubDesc VARCHAR(300) NULL,
  orgDesc VARCHAR(300) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, orgCategoryId, orgId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_contact_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  PRIMARY KEY (id),
  KEY idx_contact_info (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_friends_group (
  groupId INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  groupClass INT NULL,
  groupName VARCHAR(200) NULL,
  groupDes VARCHAR(500) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  PRIMARY KEY (groupId),
  KEY idx_friends_group (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_friends_relationship (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL DEFAULT '',
  friendElsAccount VARCHAR(32) NOT NULL,
  friendElsSubAccount VARCHAR(100) NOT NULL DEFAULT '',
  groupIdA INT NULL,
  groupIdB INT NULL,
  friendStatus INT NULL,
  addDateTime DATETIME NULL,
  publicSupply VARCHAR(10) NULL,
  publicClient VARCHAR(10) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(500) NULL,
  fbk10 VARCHAR(500) NULL, fbk13 VARCHAR(500) NULL, fbk19 VARCHAR(500) NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, friendElsAccount, friendElsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_friends_request_msg (
  requestId INT NOT NULL AUTO_INCREMENT,
  fromElsAccount VARCHAR(32) NULL,
  fromElsSubAccount VARCHAR(100) NULL,
  companyName VARCHAR(300) NULL,
  toElsAccount VARCHAR(32) NULL,
  toElsSubAccount VARCHAR(100) NULL,
  requestContent VARCHAR(1000) NULL,
  verifyStatus INT NULL,
  requestDateTime DATETIME NULL,
  rejectReason VARCHAR(500) NULL,
  groupIdA INT NULL,
  groupIdB INT NULL,
  PRIMARY KEY (requestId),
  KEY idx_friends_request_to (toElsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_friends_request_notice (
  notifyId INT NOT NULL AUTO_INCREMENT,
  fromElsAccount VARCHAR(32) NULL,
  fromElsSubAccount VARCHAR(100) NULL,
  toElsAccount VARCHAR(32) NULL,
  toElsSubAccount VARCHAR(100) NULL,
  notifyContent VARCHAR(1000) NULL,
  logtime DATETIME NULL,
  PRIMARY KEY (notifyId),
  KEY idx_friends_notice_to (toElsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_supplier_master_data (
  elsAccount VARCHAR(32) NOT NULL,
  toElsAccount VARCHAR(32) NOT NULL,
  vender VARCHAR(100) NULL,
  firstType VARCHAR(100) NULL,
  supplierName VARCHAR(300) NULL,
  supplierDesc VARCHAR(500) NULL,
  auditStatus VARCHAR(20) NULL,
  fbk5 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, toElsAccount, firstType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_access_organization (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  accessOrg VARCHAR(100) NULL,
  accessOrgDesc VARCHAR(300) NULL,
  accessCategory VARCHAR(100) NULL,
  accessCategoryDesc VARCHAR(300) NULL,
  templateCode VARCHAR(100) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk3 VARCHAR(500) NULL, fbk4 VARCHAR(500) NULL,
  createTime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_supplier_certificated_info (
  elsAccount VARCHAR(32) NOT NULL,
  toElsAccount VARCHAR(32) NOT NULL,
  itemNumber VARCHAR(50) NOT NULL,
  certificationType VARCHAR(100) NULL,
  certificationName VARCHAR(300) NULL,
  fileName VARCHAR(300) NULL,
  filePath VARCHAR(500) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(500) NULL, fbk8 VARCHAR(500) NULL, fbk9 VARCHAR(500) NULL, fbk11 VARCHAR(500) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, toElsAccount, itemNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_supplier_bank_info (
  elsAccount VARCHAR(32) NOT NULL,
  toElsAccount VARCHAR(32) NOT NULL,
  itemNumber VARCHAR(50) NOT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, toElsAccount, itemNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_supplier_address_info (
  elsAccount VARCHAR(32) NOT NULL,
  toElsAccount VARCHAR(32) NOT NULL,
  itemNmber VARCHAR(50) NOT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, toElsAccount, itemNmber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_supplier_contacts_info (
  elsAccount VARCHAR(32) NOT NULL,
  toElsAccount VARCHAR(32) NOT NULL,
  itemNumber VARCHAR(50) NOT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, toElsAccount, itemNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
