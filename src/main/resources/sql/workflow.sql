-- Area J: workflow and approval. uflo's own UFLO_* tables come from Hibernate (hbm2ddl update);
-- these are the project's tables beside them. Re-runnable (CREATE TABLE IF NOT EXISTS).

-- users and roles tasks can be assigned to; a user id is "elsAccount_elsSubAccount"
CREATE TABLE IF NOT EXISTS uflo_user (
  id VARCHAR(140) NOT NULL,
  name VARCHAR(200) NULL,
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NOT NULL,
  PRIMARY KEY (id),
  KEY idx_uflo_user_account (elsAccount, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS uflo_role (
  id VARCHAR(140) NOT NULL,
  name VARCHAR(200) NULL,
  elsAccount VARCHAR(32) NOT NULL,
  roleCode VARCHAR(100) NULL,
  PRIMARY KEY (id),
  KEY idx_uflo_role_account (elsAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS uflo_role_user (
  roleId VARCHAR(140) NOT NULL,
  userId VARCHAR(140) NOT NULL,
  PRIMARY KEY (roleId, userId),
  KEY idx_uflo_role_user_user (userId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- questions asked on a task (quizTask) and their replies (replyTask)
CREATE TABLE IF NOT EXISTS uflo_question (
  id BIGINT NOT NULL,
  quizUser VARCHAR(140) NULL,
  replyUser VARCHAR(140) NULL,
  quizContent VARCHAR(2000) NULL,
  replyContent VARCHAR(2000) NULL,
  quizTaskId BIGINT NULL,
  replyTaskId BIGINT NULL,
  PRIMARY KEY (id),
  KEY idx_uflo_question_reply (replyTaskId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- which account deployed which process (one row per deployment, ProcessDeployAspect)
CREATE TABLE IF NOT EXISTS uflo_process_business (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  processName VARCHAR(100) NULL,
  processId BIGINT NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(140) NULL,
  PRIMARY KEY (id),
  KEY idx_uflo_process_business (elsAccount, processName)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- approval configuration per account and business type: the process to start and the adapter bean
CREATE TABLE IF NOT EXISTS els_audit_config (
  elsAccount VARCHAR(32) NOT NULL,
  businessType VARCHAR(100) NOT NULL,
  businessTypeName VARCHAR(200) NULL,
  headAudit VARCHAR(10) NULL,
  itemAudit VARCHAR(10) NULL,
  sendCheck VARCHAR(10) NULL,
  sendAfterAudit VARCHAR(10) NULL,
  processName VARCHAR(100) NULL,
  adapterName VARCHAR(100) NULL,
  createDate DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, businessType),
  KEY idx_audit_config_process (elsAccount, processName)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- incoming-material inspection sheet (its items: els_quality_materia_inspect_plan_item, quality area)
CREATE TABLE IF NOT EXISTS els_quality_materia_inspect_plan (
  elsAccount VARCHAR(32) NOT NULL,
  materialInspectNumber VARCHAR(64) NOT NULL,
  elsSubAccount VARCHAR(100) NULL,
  materialInspectName VARCHAR(300) NULL,
  orderNumber VARCHAR(100) NULL,
  orderItemNumber VARCHAR(50) NULL,
  materialNumber VARCHAR(100) NULL,
  materialName VARCHAR(300) NULL,
  materialDesc VARCHAR(500) NULL,
  materialSpec VARCHAR(300) NULL,
  materialGroup VARCHAR(100) NULL,
  saleMaterialNumber VARCHAR(100) NULL,
  saleMaterialDesc VARCHAR(500) NULL,
  saleMaterialSpec VARCHAR(300) NULL,
  checkWay VARCHAR(100) NULL,
  currentRemainQuantity DECIMAL(20,4) NULL,
  overTolerance DECIMAL(20,4) NULL,
  noDeliverQuantity DECIMAL(20,4) NULL,
  deliveredQuantity DECIMAL(20,4) NULL,
  onWayQuantity DECIMAL(20,4) NULL,
  receivedQuantity DECIMAL(20,4) NULL,
  quaWarehouseQuantity DECIMAL(20,4) NULL,
  confirmQuantity DECIMAL(20,4) NULL,
  returnQuantity DECIMAL(20,4) NULL,
  erpDeliveredQuantity DECIMAL(20,4) NULL,
  inspectType VARCHAR(100) NULL,
  inspectStatus VARCHAR(20) NULL,
  stretegyCode VARCHAR(100) NULL,
  flowCode VARCHAR(100) NULL,
  auditStatus INT NULL,
  inspectDate VARCHAR(50) NULL,
  inspectOverDate DATETIME NULL,
  remark TEXT NULL,
  extendFields TEXT NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(100) NULL,
  fbk2 VARCHAR(100) NULL,
  fbk3 VARCHAR(100) NULL,
  fbk4 VARCHAR(100) NULL,
  fbk5 VARCHAR(100) NULL,
  fbk6 VARCHAR(100) NULL,
  fbk7 VARCHAR(100) NULL,
  fbk8 VARCHAR(100) NULL,
  fbk9 VARCHAR(100) NULL,
  fbk10 VARCHAR(100) NULL,
  fbk11 VARCHAR(100) NULL,
  fbk12 VARCHAR(100) NULL,
  fbk13 VARCHAR(100) NULL,
  fbk14 VARCHAR(100) NULL,
  fbk15 VARCHAR(100) NULL,
  fbk16 VARCHAR(100) NULL,
  fbk17 VARCHAR(100) NULL,
  fbk18 VARCHAR(100) NULL,
  fbk19 VARCHAR(100) NULL,
  fbk20 VARCHAR(100) NULL,
  fbk21 VARCHAR(100) NULL,
  fbk22 VARCHAR(100) NULL,
  fbk23 VARCHAR(100) NULL,
  fbk24 VARCHAR(100) NULL,
  fbk25 VARCHAR(100) NULL,
  fbk26 VARCHAR(100) NULL,
  fbk27 VARCHAR(100) NULL,
  fbk28 VARCHAR(100) NULL,
  fbk29 VARCHAR(100) NULL,
  fbk30 VARCHAR(100) NULL,
  fbk31 VARCHAR(100) NULL,
  fbk32 VARCHAR(100) NULL,
  fbk33 VARCHAR(100) NULL,
  fbk34 VARCHAR(100) NULL,
  fbk35 VARCHAR(100) NULL,
  fbk36 VARCHAR(100) NULL,
  fbk37 VARCHAR(100) NULL,
  fbk38 VARCHAR(100) NULL,
  fbk39 VARCHAR(100) NULL,
  fbk40 VARCHAR(100) NULL,
  fbk41 VARCHAR(100) NULL,
  fbk42 VARCHAR(100) NULL,
  fbk43 VARCHAR(100) NULL,
  fbk44 VARCHAR(100) NULL,
  fbk45 VARCHAR(100) NULL,
  fbk46 VARCHAR(100) NULL,
  fbk47 VARCHAR(100) NULL,
  fbk48 VARCHAR(100) NULL,
  fbk49 VARCHAR(100) NULL,
  fbk50 VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, materialInspectNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
