-- Area K: quality notices, 8D reports, inspection plans, budget, cost centres, material groups,
-- organisation categories, attachments. Re-runnable (CREATE TABLE IF NOT EXISTS, INSERT IGNORE).

-- quality-abnormality notices (QualityAbnormalHeadMapper / QualityAbnormalItemMapper)
CREATE TABLE IF NOT EXISTS els_quality_abnormal_head (
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  theme VARCHAR(500) NULL,
  contactNotes TEXT NULL,
  sendingUnit VARCHAR(300) NULL,
  replyPeriod DATETIME NULL,
  supplierRemark TEXT NULL,
  receivingUnit VARCHAR(300) NULL,
  documentType VARCHAR(100) NULL,
  urgent INT NULL,
  report INT NULL,
  supplierNo VARCHAR(100) NULL,
  qualityDate VARCHAR(50) NULL,
  reply INT NULL,
  deduction INT NULL,
  adverseNumber VARCHAR(100) NULL,
  badType VARCHAR(200) NULL,
  defectiveRate VARCHAR(100) NULL,
  severity VARCHAR(100) NULL,
  numberSample VARCHAR(100) NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  fbk11 VARCHAR(255) NULL, fbk12 VARCHAR(255) NULL, fbk13 VARCHAR(255) NULL, fbk14 VARCHAR(255) NULL, fbk15 VARCHAR(255) NULL,
  fbk16 VARCHAR(255) NULL, fbk17 TEXT NULL, fbk18 TEXT NULL, fbk19 VARCHAR(255) NULL, fbk20 VARCHAR(255) NULL,
  PRIMARY KEY (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_abnormal_item (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  materialNo VARCHAR(100) NULL,
  specification VARCHAR(500) NULL,
  price DECIMAL(20,4) NULL,
  number DECIMAL(20,4) NULL,
  amount DECIMAL(20,4) NULL,
  yExplain TEXT NULL,
  supplierExplain TEXT NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  fbk11 VARCHAR(255) NULL, fbk12 VARCHAR(255) NULL, fbk13 VARCHAR(255) NULL, fbk14 VARCHAR(255) NULL, fbk15 VARCHAR(255) NULL,
  fbk16 VARCHAR(255) NULL, fbk17 VARCHAR(255) NULL, fbk18 VARCHAR(255) NULL, fbk19 VARCHAR(255) NULL, fbk20 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_abnormal_item_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 8D reports (QualityReportHeadMapper and its seven child mappers)
CREATE TABLE IF NOT EXISTS els_quality_report_head (
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  customer VARCHAR(300) NULL,
  customerNo TEXT NULL,
  occurrenceTime DATETIME NULL,
  totalBatchQuantity DECIMAL(20,4) NULL,
  problemDescription TEXT NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 DATETIME NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  fbk11 VARCHAR(255) NULL, fbk12 VARCHAR(255) NULL, fbk13 VARCHAR(255) NULL, fbk14 VARCHAR(255) NULL, fbk15 VARCHAR(255) NULL,
  fbk16 VARCHAR(255) NULL, fbk17 VARCHAR(255) NULL, fbk18 VARCHAR(255) NULL, fbk19 VARCHAR(255) NULL, fbk20 VARCHAR(255) NULL,
  PRIMARY KEY (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_member (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  toElsAccount VARCHAR(32) NULL,
  teamMembers INT NULL,
  name VARCHAR(200) NULL,
  department VARCHAR(200) NULL,
  post VARCHAR(200) NULL,
  telephone VARCHAR(100) NULL,
  email VARCHAR(200) NULL,
  createDatetime DATETIME NULL,
  lastUpdateDatetime DATETIME NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_member_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_tmp_correct_mistake (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  temporaryCorrectionErrors TEXT NULL,
  department VARCHAR(200) NULL,
  responsible VARCHAR(200) NULL,
  completionTime DATETIME NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_tmp_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_reason_analysis (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  reasonAnalysis TEXT NULL,
  department VARCHAR(200) NULL,
  responsible VARCHAR(200) NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_reason_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_permanent_scheme (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  toElsAccount VARCHAR(32) NULL,
  permanentScheme TEXT NULL,
  department VARCHAR(200) NULL,
  responsible VARCHAR(200) NULL,
  completionTime DATETIME NULL,
  createDatetime DATETIME NULL,
  lastUpdateDatetime DATETIME NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_permanent_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_preventive_measure (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  preventiveMeasure TEXT NULL,
  department VARCHAR(200) NULL,
  responsible VARCHAR(200) NULL,
  completionTime DATETIME NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_preventive_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_effect_measure (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  toElsAccount VARCHAR(32) NULL,
  effectMeasure TEXT NULL,
  department VARCHAR(200) NULL,
  responsible VARCHAR(200) NULL,
  completionTime DATETIME NULL,
  createDatetime DATETIME NULL,
  lastUpdateDatetime DATETIME NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_effect_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_report_congratulations_future (
  itemNo VARCHAR(64) NOT NULL,
  headNo VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NULL,
  toElsAccount VARCHAR(32) NULL,
  congratulationsFuture TEXT NULL,
  producer VARCHAR(200) NULL,
  confirmer VARCHAR(200) NULL,
  logtime DATETIME NULL,
  createDatetime DATETIME NULL,
  createUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (itemNo),
  KEY idx_quality_report_future_head (headNo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- inspection plans, their items and the plan-to-material mapping
CREATE TABLE IF NOT EXISTS els_quality_inspect_plan (
  elsAccount VARCHAR(32) NOT NULL,
  inspectNumber VARCHAR(64) NOT NULL,
  elsSubAccount VARCHAR(100) NULL,
  inspectName VARCHAR(300) NULL,
  inspectType VARCHAR(100) NULL,
  inspectStatus VARCHAR(20) NULL,
  stretegyCode VARCHAR(100) NULL,
  flowCode VARCHAR(100) NULL,
  auditStatus INT NOT NULL DEFAULT 0,
  inspectStandardNumber VARCHAR(100) NULL,
  inspectStandardName VARCHAR(300) NULL,
  inspectCost VARCHAR(100) NULL,
  inspectCostName VARCHAR(300) NULL,
  inspectActualCost VARCHAR(100) NULL,
  remark TEXT NULL,
  extendFields TEXT NULL,
  createUser VARCHAR(100) NULL,
  createDatetime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateDatetime DATETIME NULL,
  fbk1 VARCHAR(100) NULL, fbk2 VARCHAR(100) NULL, fbk3 VARCHAR(100) NULL, fbk4 VARCHAR(100) NULL, fbk5 VARCHAR(100) NULL,
  fbk6 VARCHAR(100) NULL, fbk7 VARCHAR(100) NULL, fbk8 VARCHAR(100) NULL, fbk9 VARCHAR(100) NULL, fbk10 VARCHAR(100) NULL,
  fbk11 VARCHAR(100) NULL, fbk12 VARCHAR(100) NULL, fbk13 VARCHAR(100) NULL, fbk14 VARCHAR(100) NULL, fbk15 VARCHAR(100) NULL,
  fbk16 VARCHAR(100) NULL, fbk17 VARCHAR(100) NULL, fbk18 VARCHAR(100) NULL, fbk19 VARCHAR(100) NULL, fbk20 VARCHAR(100) NULL,
  fbk21 VARCHAR(100) NULL, fbk22 VARCHAR(100) NULL, fbk23 VARCHAR(100) NULL, fbk24 VARCHAR(100) NULL, fbk25 VARCHAR(100) NULL,
  fbk26 VARCHAR(100) NULL, fbk27 VARCHAR(100) NULL, fbk28 VARCHAR(100) NULL, fbk29 VARCHAR(100) NULL, fbk30 VARCHAR(100) NULL,
  fbk31 VARCHAR(100) NULL, fbk32 VARCHAR(100) NULL, fbk33 VARCHAR(100) NULL, fbk34 VARCHAR(100) NULL, fbk35 VARCHAR(100) NULL,
  fbk36 VARCHAR(100) NULL, fbk37 VARCHAR(100) NULL, fbk38 VARCHAR(100) NULL, fbk39 VARCHAR(100) NULL, fbk40 VARCHAR(100) NULL,
  fbk41 VARCHAR(100) NULL, fbk42 VARCHAR(100) NULL, fbk43 VARCHAR(100) NULL, fbk44 VARCHAR(100) NULL, fbk45 VARCHAR(100) NULL,
  fbk46 VARCHAR(100) NULL, fbk47 VARCHAR(100) NULL, fbk48 VARCHAR(100) NULL, fbk49 VARCHAR(100) NULL, fbk50 VARCHAR(100) NULL,
  PRIMARY KEY (elsAccount, inspectNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_inspect_plan_item (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NOT NULL,
  inspectNumber VARCHAR(64) NOT NULL,
  inspectItemNumber VARCHAR(20) NULL,
  createUser VARCHAR(100) NULL,
  createDate DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_quality_inspect_plan_item (elsAccount, inspectNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_quality_inspect_plan_mapper (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NOT NULL,
  elsSubAccount VARCHAR(100) NULL,
  inspectNumber VARCHAR(64) NOT NULL,
  inspectName VARCHAR(300) NULL,
  materialNumber VARCHAR(100) NOT NULL,
  materialName VARCHAR(300) NULL,
  createUser VARCHAR(100) NULL,
  createDatetime DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_quality_inspect_plan_mapper (elsAccount, inspectNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- items of an incoming-material inspection sheet (the sheet itself: QualityMateriaInspectPlanMapper, workflow area)
CREATE TABLE IF NOT EXISTS els_quality_materia_inspect_plan_item (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(32) NOT NULL,
  materialInspectNumber VARCHAR(64) NOT NULL,
  materialInspectIItemNumber VARCHAR(20) NULL,
  createUser VARCHAR(100) NULL,
  createDatetime DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_quality_materia_inspect_plan_item (elsAccount, materialInspectNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- budget lines per cost centre and material group, and their history
CREATE TABLE IF NOT EXISTS els_budget_manage (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  costCenterCode VARCHAR(100) NULL,
  costCenterDesc VARCHAR(300) NULL,
  materialGroup VARCHAR(100) NULL,
  materialGroupDesc VARCHAR(300) NULL,
  companyCode VARCHAR(100) NULL,
  budgetAmount VARCHAR(50) NULL,
  startDate VARCHAR(20) NULL,
  endDate VARCHAR(20) NULL,
  isbudget VARCHAR(10) NULL,
  logtime DATETIME NULL,
  isdel VARCHAR(10) NULL,
  status VARCHAR(10) NULL,
  parentCostCenterCode VARCHAR(100) NULL,
  parentCostCenterDesc VARCHAR(300) NULL,
  unit VARCHAR(50) NULL,
  freezeAmount VARCHAR(50) NULL,
  amountUsed VARCHAR(50) NULL,
  availableBudget VARCHAR(50) NULL,
  surplusBudget VARCHAR(50) NULL,
  toleranceAmount VARCHAR(50) NULL,
  tolerance VARCHAR(50) NULL,
  toleranceUnit VARCHAR(50) NULL,
  applicant VARCHAR(200) NULL,
  createUser VARCHAR(100) NULL,
  createTime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateTime DATETIME NULL,
  applicantRemark TEXT NULL,
  createUserRemark TEXT NULL,
  lastUpdateRemark TEXT NULL,
  stretegyCode VARCHAR(100) NULL,
  flowCode VARCHAR(100) NULL,
  auditStatus INT NULL,
  extendFields TEXT NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  fbk11 VARCHAR(255) NULL, fbk12 VARCHAR(255) NULL, fbk13 VARCHAR(255) NULL, fbk14 VARCHAR(255) NULL, fbk15 VARCHAR(255) NULL,
  fbk16 VARCHAR(255) NULL, fbk17 VARCHAR(255) NULL, fbk18 VARCHAR(255) NULL, fbk19 VARCHAR(255) NULL, fbk20 VARCHAR(255) NULL,
  PRIMARY KEY (id),
  KEY idx_budget_manage (elsAccount, costCenterCode, materialGroup)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_budget_manage_his (
  id BIGINT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NOT NULL,
  costCenterCode VARCHAR(100) NULL,
  costCenterDesc VARCHAR(300) NULL,
  materialGroup VARCHAR(100) NULL,
  materialGroupDesc VARCHAR(300) NULL,
  companyCode VARCHAR(100) NULL,
  budgetAmount VARCHAR(50) NULL,
  startDate VARCHAR(20) NULL,
  endDate VARCHAR(20) NULL,
  isbudget VARCHAR(10) NULL,
  logtime DATETIME NULL,
  isdel VARCHAR(10) NULL,
  status VARCHAR(10) NULL,
  parentCostCenterCode VARCHAR(100) NULL,
  parentCostCenterDesc VARCHAR(300) NULL,
  unit VARCHAR(50) NULL,
  freezeAmount VARCHAR(50) NULL,
  amountUsed VARCHAR(50) NULL,
  availableBudget VARCHAR(50) NULL,
  surplusBudget VARCHAR(50) NULL,
  toleranceAmount VARCHAR(50) NULL,
  tolerance VARCHAR(50) NULL,
  toleranceUnit VARCHAR(50) NULL,
  applicant VARCHAR(200) NULL,
  createUser VARCHAR(100) NULL,
  createTime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateTime DATETIME NULL,
  applicantRemark TEXT NULL,
  createUserRemark TEXT NULL,
  lastUpdateRemark TEXT NULL,
  stretegyCode VARCHAR(100) NULL,
  flowCode VARCHAR(100) NULL,
  auditStatus INT NULL,
  extendFields TEXT NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  fbk11 VARCHAR(255) NULL, fbk12 VARCHAR(255) NULL, fbk13 VARCHAR(255) NULL, fbk14 VARCHAR(255) NULL, fbk15 VARCHAR(255) NULL,
  fbk16 VARCHAR(255) NULL, fbk17 VARCHAR(255) NULL, fbk18 VARCHAR(255) NULL, fbk19 VARCHAR(255) NULL, fbk20 VARCHAR(255) NULL,
  PRIMARY KEY (id),
  KEY idx_budget_manage_his (elsAccount, fbk2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- cost centres and their parent (one table for both: a master row has parent = itself or empty)
CREATE TABLE IF NOT EXISTS els_costcenter_relation (
  elsAccount VARCHAR(32) NOT NULL,
  companyCode VARCHAR(100) NOT NULL DEFAULT '',
  costCenterCode VARCHAR(100) NOT NULL,
  costCenterDesc VARCHAR(300) NULL,
  parentCostCenterCode VARCHAR(100) NOT NULL DEFAULT '',
  createUser VARCHAR(100) NULL,
  createTime DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateTime DATETIME NULL,
  PRIMARY KEY (elsAccount, companyCode, costCenterCode, parentCostCenterCode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_material_group (
  elsAccount VARCHAR(32) NOT NULL,
  companyCode VARCHAR(100) NOT NULL DEFAULT '',
  materialGroup VARCHAR(100) NOT NULL,
  status VARCHAR(10) NULL,
  createUser VARCHAR(100) NULL,
  createDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  PRIMARY KEY (elsAccount, companyCode, materialGroup)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- organisation categories and the category -> parent-category relation
CREATE TABLE IF NOT EXISTS els_organization_category (
  elsAccount VARCHAR(32) NOT NULL,
  orgCategoryId VARCHAR(100) NOT NULL,
  orgCategoryDesc VARCHAR(300) NULL,
  createUser VARCHAR(100) NULL,
  createDate DATETIME NULL,
  lastUpdateUser VARCHAR(100) NULL,
  lastUpdateDate DATETIME NULL,
  PRIMARY KEY (elsAccount, orgCategoryId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS els_organization_category_relation (
  orgCategoryId VARCHAR(100) NOT NULL,
  parentOrgCategoryId VARCHAR(100) NOT NULL,
  multiselect VARCHAR(10) NULL,
  PRIMARY KEY (orgCategoryId, parentOrgCategoryId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- attachments of business documents (ElsAttachmentMapper)
CREATE TABLE IF NOT EXISTS els_attachment (
  attachmentId INT NOT NULL AUTO_INCREMENT,
  elsAccount VARCHAR(32) NULL,
  elsSubAccount VARCHAR(100) NULL,
  toElsAccount VARCHAR(32) NULL,
  businessModule VARCHAR(100) NULL,
  businessElsAccount VARCHAR(32) NULL,
  businessId VARCHAR(100) NULL,
  businessItemId VARCHAR(100) NULL,
  attachmentName VARCHAR(500) NULL,
  attachmentDesc VARCHAR(1000) NULL,
  attachmentSize VARCHAR(50) NULL,
  attachmentType VARCHAR(100) NULL,
  attachmentUrl VARCHAR(1000) NULL,
  attachmentStatus INT NULL,
  uploadTime DATETIME NULL,
  versionCode VARCHAR(50) NULL,
  logtime DATETIME NULL,
  fbk1 VARCHAR(255) NULL, fbk2 VARCHAR(255) NULL, fbk3 VARCHAR(255) NULL, fbk4 VARCHAR(255) NULL, fbk5 VARCHAR(255) NULL,
  fbk6 VARCHAR(255) NULL, fbk7 VARCHAR(255) NULL, fbk8 VARCHAR(255) NULL, fbk9 VARCHAR(255) NULL, fbk10 VARCHAR(255) NULL,
  PRIMARY KEY (attachmentId),
  KEY idx_attachment_business (businessId, businessModule)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- document numbers read by CodeService.getCode(enterpriseEls, ...): QA/QAI (quality notices and their
-- lines) and QR (8D reports): prefix + yyyyMMdd + a 4-digit serial counted per day
INSERT IGNORE INTO els_code_rule (elsAccount, codeType, serialLength, createDate, createUser) VALUES
  ('100000', 'QA', 4, NOW(), 'system'),
  ('100000', 'QAI', 4, NOW(), 'system'),
  ('100000', 'QR', 4, NOW(), 'system');
INSERT IGNORE INTO els_code_rule_item (id, elsAccount, codeType, sourceValue, matchRule, matchContent, isSerialKey, serialMatchRule, createDate, createUser) VALUES
  (2006001, '100000', 'QA', 'staticVal', 0, 'QA', 'N', 0, NOW(), 'system'),
  (2006002, '100000', 'QA', 'now', 0, 'yyyyMMdd', 'Y', 0, NOW(), 'system'),
  (2006003, '100000', 'QAI', 'staticVal', 0, 'QAI', 'N', 0, NOW(), 'system'),
  (2006004, '100000', 'QAI', 'now', 0, 'yyyyMMdd', 'Y', 0, NOW(), 'system'),
  (2006005, '100000', 'QR', 'staticVal', 0, 'QR', 'N', 0, NOW(), 'system'),
  (2006006, '100000', 'QR', 'now', 0, 'yyyyMMdd', 'Y', 0, NOW(), 'system');
