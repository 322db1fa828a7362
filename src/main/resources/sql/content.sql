-- Area I: notices (two models), help documents, adverts, themes, page config, sensitive words,
-- print templates, text resources (i18n) and data-value translations. Re-runnable.

-- notice header (ElsNoticeMapper); the body lives in els_notice_content
CREATE TABLE IF NOT EXISTS els_notice (
  elsAccount VARCHAR(32) NOT NULL,
  noticeNumber VARCHAR(64) NOT NULL,
  noticeTypeNumber VARCHAR(100) NULL,
  title VARCHAR(500) NULL,
  picture VARCHAR(1000) NULL,
  noticeStatus INT NULL,
  language VARCHAR(20) NULL,
  startTime DATETIME NULL,
  endTime DATETIME NULL,
  receiptType VARCHAR(10) NULL,
  createTime DATETIME NULL,
  createBy VARCHAR(100) NULL,
  updateTime DATETIME NULL,
  updateBy VARCHAR(100) NULL,
  stretegyCode VARCHAR(100) NULL,
  flowCode VARCHAR(100) NULL,
  releaseDepartment VARCHAR(200) NULL,
  releasePeople VARCHAR(200) NULL,
  businessObject VARCHAR(100) NULL,
  toElsAccountJson TEXT NULL,
  releaseTime DATETIME NULL,
  auditStatus INT NULL,
  lastUpdateDate DATETIME NULL,
  fbk1 VARCHAR(500) NULL, fbk2 TEXT NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(500) NULL, fbk5 TEXT NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL,
  fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, noticeNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_notice_content (
  elsAccount VARCHAR(32) NOT NULL,
  noticeNumber VARCHAR(64) NOT NULL,
  content LONGTEXT NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, noticeNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one row per recipient "<elsAccount>_<subAccount>"; fbk6 is the recipient's view counter
CREATE TABLE IF NOT EXISTS els_notice_partner (
  elsAccount VARCHAR(32) NOT NULL,
  noticeNumber VARCHAR(64) NOT NULL,
  toElsAccount VARCHAR(140) NOT NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(500) NULL, fbk5 VARCHAR(200) NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, noticeNumber, toElsAccount),
  KEY idx_notice_partner_to (toElsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- databases made before reserved field 7 took the fbk7 name of the other notice tables
ALTER TABLE els_notice_partner CHANGE COLUMN IF EXISTS fak7 fbk7 VARCHAR(200) NULL;

-- supplier notice board (ElsNoticeManageMapper): one row per receiver; fbk2 is the "times" counter
CREATE TABLE IF NOT EXISTS els_notice_nps (
  elsAccount VARCHAR(32) NOT NULL,
  noticeNumber VARCHAR(64) NOT NULL,
  toElsAccount VARCHAR(140) NOT NULL,
  noticeStatus INT NULL,
  type VARCHAR(50) NULL,
  title VARCHAR(500) NULL,
  content LONGTEXT NULL,
  times INT NULL,
  endTime VARCHAR(30) NULL,
  createTime VARCHAR(30) NULL,
  createBy VARCHAR(100) NULL,
  updateTime VARCHAR(30) NULL,
  updateBy VARCHAR(100) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, noticeNumber, toElsAccount),
  KEY idx_notice_nps_to (toElsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_help_doc (
  elsAccount VARCHAR(32) NOT NULL,
  pageUrl VARCHAR(300) NOT NULL,
  docLanguage VARCHAR(20) NOT NULL,
  pageName VARCHAR(200) NULL,
  docUrl VARCHAR(1000) NULL,
  createUser VARCHAR(100) NULL,
  createTime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateTime DATETIME NULL,
  PRIMARY KEY (elsAccount, pageUrl, docLanguage)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- elsSubAccount "0" is the company-wide config of an app
CREATE TABLE IF NOT EXISTS els_advert_config (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  appID VARCHAR(100) NOT NULL,
  role VARCHAR(100) NULL,
  advertContentConfig TEXT NULL,
  lastShowTime DATETIME NULL,
  showInterval DECIMAL(10,2) NULL,
  isUse VARCHAR(2) NULL,
  createTime DATETIME NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, appID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- themeType 0 local (backgroundUrl is a colour code), 1 cloud (a link)
CREATE TABLE IF NOT EXISTS els_theme_config (
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  themeType INT NOT NULL,
  backgroudType VARCHAR(50) NOT NULL,
  backgroundUrl VARCHAR(1000) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, elsSubAccount, themeType, backgroudType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- page scripts per page and operation; executePlace 0 before, 1 after
CREATE TABLE IF NOT EXISTS els_page_config (
  elsAccount VARCHAR(32) NOT NULL,
  pageCode VARCHAR(200) NOT NULL,
  operCode VARCHAR(100) NOT NULL,
  executePlace INT NOT NULL,
  executeCode LONGTEXT NULL,
  toElsAccount VARCHAR(32) NULL,
  validStatus INT NULL,
  configDesc VARCHAR(500) NULL,
  PRIMARY KEY (elsAccount, pageCode, operCode, executePlace)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_sensitive_word (
  wordId INT NOT NULL AUTO_INCREMENT,
  sensitiveWord VARCHAR(200) NULL,
  createTime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  PRIMARY KEY (wordId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_print_template (
  elsAccount VARCHAR(32) NOT NULL,
  templateNumber VARCHAR(100) NOT NULL,
  elsSubAccount VARCHAR(100) NULL,
  templateDesc VARCHAR(500) NULL,
  businessType VARCHAR(100) NULL,
  content LONGTEXT NULL,
  remark VARCHAR(500) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  fbk11 VARCHAR(200) NULL, fbk12 VARCHAR(200) NULL, fbk13 VARCHAR(200) NULL, fbk14 VARCHAR(200) NULL, fbk15 VARCHAR(200) NULL,
  fbk16 VARCHAR(200) NULL, fbk17 VARCHAR(200) NULL, fbk18 VARCHAR(200) NULL, fbk19 VARCHAR(200) NULL, fbk20 VARCHAR(200) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, templateNumber),
  KEY idx_print_template_type (businessType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- text resources: elsAccount '' holds the platform text, an account number that account's own text
CREATE TABLE IF NOT EXISTS els_i18n (
  elsAccount VARCHAR(32) NOT NULL DEFAULT '',
  `key` VARCHAR(200) NOT NULL,
  language VARCHAR(20) NOT NULL,
  value TEXT NULL,
  resourceType VARCHAR(50) NULL,
  fbk1 VARCHAR(500) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, `key`, language),
  KEY idx_i18n_language (language)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- which columns of a table have translated data values; columnCode/columnName are "--"-joined lists
CREATE TABLE IF NOT EXISTS i18n_table_column (
  elsAccount VARCHAR(32) NOT NULL,
  tableCode VARCHAR(100) NOT NULL,
  isStarted VARCHAR(10) NULL,
  tableName VARCHAR(200) NULL,
  tableDesc VARCHAR(500) NULL,
  columnCode VARCHAR(1000) NULL,
  columnName VARCHAR(1000) NULL,
  needKey VARCHAR(200) NULL,
  needKeyName VARCHAR(200) NULL,
  fbk1 VARCHAR(200) NULL, fbk2 VARCHAR(200) NULL, fbk3 VARCHAR(200) NULL, fbk4 VARCHAR(200) NULL, fbk5 VARCHAR(200) NULL,
  fbk6 VARCHAR(200) NULL, fbk7 VARCHAR(200) NULL, fbk8 VARCHAR(200) NULL, fbk9 VARCHAR(200) NULL, fbk10 VARCHAR(200) NULL,
  PRIMARY KEY (elsAccount, tableCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one translated value per data row (dataKey), column and language
CREATE TABLE IF NOT EXISTS i18n_table_column_trans (
  elsAccount VARCHAR(32) NOT NULL,
  tableCode VARCHAR(100) NOT NULL,
  dataKey VARCHAR(200) NOT NULL,
  columnCode VARCHAR(100) NOT NULL,
  selectLanguage VARCHAR(20) NOT NULL,
  transValues TEXT NULL,
  PRIMARY KEY (elsAccount, tableCode, dataKey, columnCode, selectLanguage)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
