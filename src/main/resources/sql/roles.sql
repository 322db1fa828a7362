-- roles area (G, A4-A8): roles, function resources, apps/menus, data permission logs, tokens, delegation
CREATE TABLE IF NOT EXISTS els_module (
  moduleCode VARCHAR(100) NOT NULL,
  moduleName VARCHAR(200),
  sortOrder INT,
  systemCode VARCHAR(50),
  permissionType VARCHAR(10),
  PRIMARY KEY (moduleCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_resource (
  moduleCode VARCHAR(100) NOT NULL,
  resourceCode VARCHAR(100) NOT NULL,
  resourceName VARCHAR(200),
  resourceType VARCHAR(50),
  resourceUrl VARCHAR(500),
  resourceLevel VARCHAR(10),
  sortOrder INT,
  PRIMARY KEY (moduleCode, resourceCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_role (
  elsAccount VARCHAR(32) NOT NULL,
  roleCode VARCHAR(100) NOT NULL,
  roleName VARCHAR(200),
  createDate DATETIME,
  createUser VARCHAR(100),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(100),
  PRIMARY KEY (elsAccount, roleCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_role_resource (
  elsAccount VARCHAR(32) NOT NULL,
  roleCode VARCHAR(100) NOT NULL,
  moduleCode VARCHAR(100) NOT NULL,
  resourceCode VARCHAR(100) NOT NULL,
  createDate DATETIME,
  createUser VARCHAR(100),
  PRIMARY KEY (elsAccount, roleCode, moduleCode, resourceCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- level-2 menus (apps); the table name is the one I18nServiceImpl names
CREATE TABLE IF NOT EXISTS els_app_list (
  appId INT NOT NULL AUTO_INCREMENT,
  appCode VARCHAR(100),
  appCategoryId INT,
  appName VARCHAR(300),
  appIcon VARCHAR(300),
  appUrl VARCHAR(500),
  appSource VARCHAR(100),
  appStatus INT,
  isPublic VARCHAR(10),
  txNum INT,
  windowCls VARCHAR(100),
  windowSubTitle VARCHAR(200),
  windowWidth VARCHAR(20),
  windowHeight VARCHAR(20),
  sortOrder INT,
  showAdv VARCHAR(10),
  advArr VARCHAR(500),
  windowPositionTop VARCHAR(20),
  windowPositionLeft VARCHAR(20),
  windowMinWidth VARCHAR(20),
  windowMinHeight VARCHAR(20),
  windowResizable VARCHAR(10),
  windowMaximize VARCHAR(10),
  windowMinimize VARCHAR(10),
  windowClosable VARCHAR(10),
  windowDraggable VARCHAR(10),
  windowStatus VARCHAR(20),
  windowAnimationSpeed VARCHAR(20),
  windowAnimation VARCHAR(50),
  parentPanel VARCHAR(100),
  closeEvent VARCHAR(200),
  fbk1 VARCHAR(200), fbk2 VARCHAR(200), fbk3 VARCHAR(200), fbk4 VARCHAR(200), fbk5 VARCHAR(200),
  fbk6 VARCHAR(200), fbk7 VARCHAR(200), fbk8 VARCHAR(200), fbk9 VARCHAR(200), fbk10 VARCHAR(200),
  winHelpBtn VARCHAR(10),
  elsAccount VARCHAR(32),
  searchKeyword VARCHAR(200),
  multilingual VARCHAR(10),
  subordinateModule VARCHAR(200),
  applicationAddress VARCHAR(500),
  projectCatalogue VARCHAR(200),
  applicableIndustry VARCHAR(200),
  versions VARCHAR(50),
  chargingMode VARCHAR(50),
  createUser VARCHAR(100),
  createDate DATETIME,
  updateTime DATETIME,
  PRIMARY KEY (appId),
  KEY idx_app_code (appCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_app_route (
  appId INT NOT NULL,
  forwardUrl VARCHAR(200) NOT NULL,
  PRIMARY KEY (appId, forwardUrl)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- level-1 menus (menu groups) and their level-2 members per account
CREATE TABLE IF NOT EXISTS els_app_group (
  groupCode VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32),
  groupKey VARCHAR(200),
  groupName VARCHAR(200),
  appCategoryId VARCHAR(100),
  groupIcon VARCHAR(300),
  groupUrl VARCHAR(500),
  sortOrder INT,
  fbk1 VARCHAR(200), fbk2 VARCHAR(200), fbk3 VARCHAR(200), fbk4 VARCHAR(200), fbk5 VARCHAR(200),
  fbk6 VARCHAR(200), fbk7 VARCHAR(200), fbk8 VARCHAR(200), fbk9 VARCHAR(200), fbk10 VARCHAR(200),
  createDate DATETIME,
  createUser VARCHAR(100),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(100),
  PRIMARY KEY (groupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_app_relation (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32),
  groupCode VARCHAR(64),
  appCode VARCHAR(100),
  fbk1 VARCHAR(200), fbk2 VARCHAR(200), fbk3 VARCHAR(200), fbk4 VARCHAR(200), fbk5 VARCHAR(200),
  fbk6 VARCHAR(200), fbk7 VARCHAR(200), fbk8 VARCHAR(200), fbk9 VARCHAR(200), fbk10 VARCHAR(200),
  PRIMARY KEY (id),
  KEY idx_app_relation (elsAccount, groupCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- approval delegation
CREATE TABLE IF NOT EXISTS els_audit_auth (
  auditAuthId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32),
  elsSubAccount VARCHAR(100),
  targetElsSubAccount VARCHAR(100),
  targetName VARCHAR(200),
  startDate DATETIME,
  endDate DATETIME,
  createTime DATETIME,
  remark VARCHAR(500),
  fbk1 VARCHAR(200), fbk2 VARCHAR(200), fbk3 VARCHAR(200), fbk4 VARCHAR(200), fbk5 VARCHAR(200),
  createDate DATETIME,
  createUser VARCHAR(100),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(100),
  PRIMARY KEY (auditAuthId),
  KEY idx_audit_auth (elsAccount, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- open-API / mobile app credentials per account
CREATE TABLE IF NOT EXISTS els_auth_config (
  elsAccount VARCHAR(32) NOT NULL,
  appId VARCHAR(100) NOT NULL,
  appSecret VARCHAR(200),
  PRIMARY KEY (elsAccount, appId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- change logs written by InterfaceEnhanceAspect
CREATE TABLE IF NOT EXISTS els_config_log (
  id INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32),
  businessType VARCHAR(100),
  businessId VARCHAR(200),
  businessObject VARCHAR(200),
  businessObjectId VARCHAR(200),
  businessObjectAttr VARCHAR(200),
  changeTime DATETIME,
  initContent TEXT,
  changeContent TEXT,
  changeReason VARCHAR(500),
  maker VARCHAR(200),
  fbk1 VARCHAR(200), fbk2 VARCHAR(200), fbk3 VARCHAR(200), fbk4 VARCHAR(200), fbk5 VARCHAR(200),
  fbk6 VARCHAR(200), fbk7 VARCHAR(200), fbk8 VARCHAR(200), fbk9 VARCHAR(200), fbk10 VARCHAR(200),
  fbk11 VARCHAR(200), fbk12 VARCHAR(200), fbk13 VARCHAR(200), fbk14 VARCHAR(200), fbk15 VARCHAR(200),
  extendFields TEXT,
  PRIMARY KEY (id),
  KEY idx_config_log (elsAccount, businessType, businessId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_data_log (
  id INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32),
  businessType VARCHAR(100),
  businessId VARCHAR(200),
  businessObject VARCHAR(200),
  businessObjectId VARCHAR(200),
  businessObjectAttr VARCHAR(200),
  changeTime DATETIME,
  initContent TEXT,
  changeContent TEXT,
  changeReason VARCHAR(500),
  maker VARCHAR(200),
  fbk1 VARCHAR(200), fbk2 VARCHAR(200), fbk3 VARCHAR(200), fbk4 VARCHAR(200), fbk5 VARCHAR(200),
  fbk6 VARCHAR(200), fbk7 VARCHAR(200), fbk8 VARCHAR(200), fbk9 VARCHAR(200), fbk10 VARCHAR(200),
  fbk11 VARCHAR(200), fbk12 VARCHAR(200), fbk13 VARCHAR(200), fbk14 VARCHAR(200), fbk15 VARCHAR(200),
  extendFields TEXT,
  PRIMARY KEY (id),
  KEY idx_data_log (elsAccount, businessType, businessId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- A8/G7: the business objects a data rule can be set on, the EXISTS sub-query a rule is spliced into
-- (DataRuleMapper.getObjectSql; none: the rule SQL is appended as is), and the properties a rule item tests
CREATE TABLE IF NOT EXISTS els_permission_object (
  objectCode VARCHAR(100) NOT NULL,
  objectName VARCHAR(200),
  objectSql TEXT,
  sortOrder INT,
  PRIMARY KEY (objectCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_permission_property (
  objectCode VARCHAR(100) NOT NULL,
  propertyCode VARCHAR(100) NOT NULL,
  propertyName VARCHAR(200),
  propertyType VARCHAR(50),
  sortOrder INT,
  PRIMARY KEY (objectCode, propertyCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
