-- integration, open API, files (area M): outbound interfaces, ERP registry names, file centre, WeChat login config, ISV subscriptions
CREATE TABLE IF NOT EXISTS els_interface_config (
  elsAccount varchar(32) NOT NULL,
  interfaceCode varchar(100) NOT NULL,
  elsSubAccount varchar(64) DEFAULT NULL,
  interfaceName varchar(200) DEFAULT NULL,
  interfaceType int DEFAULT 0,
  interfaceUrl varchar(500) DEFAULT NULL,
  interfaceBean varchar(100) DEFAULT NULL,
  validStatus int DEFAULT 0,
  fbk1 varchar(200) DEFAULT NULL,
  fbk2 varchar(200) DEFAULT NULL,
  fbk3 varchar(500) DEFAULT NULL,
  fbk4 varchar(200) DEFAULT NULL,
  fbk5 varchar(200) DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  createUser varchar(64) DEFAULT NULL,
  lastUpdateDate datetime DEFAULT NULL,
  lastUpdateUser varchar(64) DEFAULT NULL,
  PRIMARY KEY (elsAccount, interfaceCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_interface_struct (
  elsAccount varchar(32) NOT NULL,
  interfaceCode varchar(100) NOT NULL,
  structType varchar(10) NOT NULL,
  sortOrder int NOT NULL,
  nodeLevel int DEFAULT NULL,
  parentName varchar(200) DEFAULT NULL,
  nodeName varchar(200) DEFAULT NULL,
  nodeType varchar(100) DEFAULT NULL,
  childType varchar(100) DEFAULT NULL,
  testValue varchar(1000) DEFAULT NULL,
  mappingName varchar(200) DEFAULT NULL,
  fbk1 varchar(200) DEFAULT NULL,
  fbk2 varchar(200) DEFAULT NULL,
  fbk3 varchar(200) DEFAULT NULL,
  fbk4 varchar(200) DEFAULT NULL,
  fbk5 varchar(200) DEFAULT NULL,
  fbk6 varchar(200) DEFAULT NULL,
  fbk7 varchar(200) DEFAULT NULL,
  fbk8 varchar(200) DEFAULT NULL,
  fbk9 varchar(200) DEFAULT NULL,
  fbk10 varchar(200) DEFAULT NULL,
  PRIMARY KEY (elsAccount, interfaceCode, structType, sortOrder)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_interface_record (
  recordId varchar(64) NOT NULL,
  elsAccount varchar(32) DEFAULT NULL,
  interfaceCode varchar(100) DEFAULT NULL,
  interfaceParam mediumtext,
  interfaceResult int DEFAULT NULL,
  interfaceMsg text,
  invokeTime int DEFAULT NULL,
  invokeStatus int DEFAULT NULL,
  firstCallTime datetime(3) DEFAULT NULL,
  lastCallTime datetime(3) DEFAULT NULL,
  callNumber int DEFAULT NULL,
  caller varchar(64) DEFAULT NULL,
  fbk1 varchar(200) DEFAULT NULL,
  fbk2 varchar(200) DEFAULT NULL,
  fbk3 varchar(200) DEFAULT NULL,
  fbk4 varchar(200) DEFAULT NULL,
  fbk5 varchar(200) DEFAULT NULL,
  PRIMARY KEY (recordId),
  KEY idx_interface_record (elsAccount, interfaceCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_integration_class_name (
  elsAccount varchar(32) NOT NULL,
  integrationType varchar(50) NOT NULL,
  companyName varchar(200) DEFAULT NULL,
  className varchar(200) DEFAULT NULL,
  fbk1 varchar(200) DEFAULT NULL, fbk2 varchar(200) DEFAULT NULL, fbk3 varchar(200) DEFAULT NULL,
  fbk4 varchar(200) DEFAULT NULL, fbk5 varchar(200) DEFAULT NULL, fbk6 varchar(200) DEFAULT NULL,
  fbk7 varchar(200) DEFAULT NULL, fbk8 varchar(200) DEFAULT NULL, fbk9 varchar(200) DEFAULT NULL,
  fbk10 varchar(200) DEFAULT NULL,
  PRIMARY KEY (elsAccount, integrationType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_integration_mothod_name (
  elsAccount varchar(32) NOT NULL,
  integrationType varchar(50) NOT NULL,
  mothodCode varchar(100) NOT NULL,
  companyName varchar(200) DEFAULT NULL,
  mothodName varchar(200) DEFAULT NULL,
  mothodDesc varchar(500) DEFAULT NULL,
  fbk1 varchar(200) DEFAULT NULL, fbk2 varchar(200) DEFAULT NULL, fbk3 varchar(200) DEFAULT NULL,
  fbk4 varchar(200) DEFAULT NULL, fbk5 varchar(200) DEFAULT NULL, fbk6 varchar(200) DEFAULT NULL,
  fbk7 varchar(200) DEFAULT NULL, fbk8 varchar(200) DEFAULT NULL, fbk9 varchar(200) DEFAULT NULL,
  fbk10 varchar(200) DEFAULT NULL,
  PRIMARY KEY (elsAccount, integrationType, mothodCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the file centre: one row per file (its current version) and one history row per version
CREATE TABLE IF NOT EXISTS z_file_center (
  elsAccount varchar(32) NOT NULL,
  fileNumber varchar(32) NOT NULL,
  versionNumber varchar(10) NOT NULL DEFAULT 'V00',
  fileName varchar(300) DEFAULT NULL,
  filePath varchar(500) DEFAULT NULL,
  fileSize varchar(50) DEFAULT NULL,
  fileType varchar(50) DEFAULT NULL,
  versionDeclare varchar(500) DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  cause varchar(500) DEFAULT NULL,
  uploadStatus varchar(2) DEFAULT NULL,
  deleteFlag varchar(2) DEFAULT 'N',
  fbk13 varchar(200) DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  createUser varchar(64) DEFAULT NULL,
  lastUpdateDate datetime DEFAULT NULL,
  lastUpdateUser varchar(64) DEFAULT NULL,
  PRIMARY KEY (elsAccount, fileNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS z_file_center_his (
  elsAccount varchar(32) NOT NULL,
  fileNumber varchar(32) NOT NULL,
  versionNumber varchar(10) NOT NULL DEFAULT 'V00',
  fileName varchar(300) DEFAULT NULL,
  filePath varchar(500) DEFAULT NULL,
  fileSize varchar(50) DEFAULT NULL,
  fileType varchar(50) DEFAULT NULL,
  versionDeclare varchar(500) DEFAULT NULL,
  remark varchar(500) DEFAULT NULL,
  cause varchar(500) DEFAULT NULL,
  uploadStatus varchar(2) DEFAULT NULL,
  deleteFlag varchar(2) DEFAULT 'N',
  fbk13 varchar(200) DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  createUser varchar(64) DEFAULT NULL,
  lastUpdateDate datetime DEFAULT NULL,
  lastUpdateUser varchar(64) DEFAULT NULL,
  PRIMARY KEY (elsAccount, fileNumber, versionNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- sharing of files to materials and partners; publicWay 0 all friends, 1 private, 2 chosen partners, 3 all partners
CREATE TABLE IF NOT EXISTS z_file_allocation (
  id bigint NOT NULL AUTO_INCREMENT,
  elsAccount varchar(32) DEFAULT NULL,
  fileNumber varchar(32) DEFAULT NULL,
  versionNumber varchar(10) DEFAULT NULL,
  filePath varchar(500) DEFAULT NULL,
  objectType varchar(20) DEFAULT NULL,
  objectKeyWord1 varchar(100) DEFAULT NULL,
  publicWay varchar(2) DEFAULT NULL,
  effectiveDate datetime DEFAULT NULL,
  expiryDate datetime DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  createUser varchar(64) DEFAULT NULL,
  lastUpdateDate datetime DEFAULT NULL,
  lastUpdateUser varchar(64) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_file_allocation (elsAccount, fileNumber, versionNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS z_file_allocation_his (
  id bigint NOT NULL,
  lastUpdateDate datetime(3) NOT NULL,
  elsAccount varchar(32) DEFAULT NULL,
  fileNumber varchar(32) DEFAULT NULL,
  versionNumber varchar(10) DEFAULT NULL,
  filePath varchar(500) DEFAULT NULL,
  objectType varchar(20) DEFAULT NULL,
  objectKeyWord1 varchar(100) DEFAULT NULL,
  publicWay varchar(2) DEFAULT NULL,
  effectiveDate datetime DEFAULT NULL,
  expiryDate datetime DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  createUser varchar(64) DEFAULT NULL,
  lastUpdateUser varchar(64) DEFAULT NULL,
  PRIMARY KEY (id, lastUpdateDate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_wechat_login_config (
  elsAccount varchar(32) NOT NULL,
  appId varchar(64) NOT NULL,
  secret varchar(200) DEFAULT NULL,
  corpId varchar(100) DEFAULT NULL,
  corpsecret varchar(200) DEFAULT NULL,
  agentId varchar(100) DEFAULT NULL,
  PRIMARY KEY (elsAccount, appId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ISV marketplace: subscriptions (status open/close), the buying companies, the assigned users
CREATE TABLE IF NOT EXISTS els_isv (
  instanceId varchar(64) NOT NULL,
  status varchar(10) DEFAULT NULL,
  elsAccount varchar(32) DEFAULT NULL,
  elsSubAccount varchar(64) DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  lastUpdateDate datetime DEFAULT NULL,
  PRIMARY KEY (instanceId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_isv_company (
  instanceId varchar(64) NOT NULL,
  elsAccount varchar(32) DEFAULT NULL,
  companyShortName varchar(200) DEFAULT NULL,
  createDate datetime DEFAULT NULL,
  PRIMARY KEY (instanceId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_isv_user (
  instanceId varchar(64) NOT NULL,
  elsAccount varchar(32) DEFAULT NULL,
  elsSubAccount varchar(64) NOT NULL,
  createDate datetime DEFAULT NULL,
  PRIMARY KEY (instanceId, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
