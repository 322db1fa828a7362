-- Messaging area (H): messages, channel settings, sending summary, chat, alerts, mail log.
-- Re-runnable: every table is CREATE TABLE IF NOT EXISTS; columns carry the VO property names.

-- MsgMapper (MsgVO): the message table behind the inbox and MsgService.sendMsg
CREATE TABLE IF NOT EXISTS els_msg (
  msgId BIGINT NOT NULL AUTO_INCREMENT,
  module VARCHAR(64),
  elsAccount VARCHAR(64),
  elsSubAccount VARCHAR(64),
  toElsAccount VARCHAR(64),
  toElsSubAccount VARCHAR(64),
  msgContent TEXT,
  msgUrl VARCHAR(1000),
  msgType VARCHAR(128),
  msgTitle VARCHAR(256),
  handleFlag INT DEFAULT 0,
  sendCount INT DEFAULT 0,
  sendTime DATETIME,
  handleTime DATETIME,
  fromName VARCHAR(256),
  businessType VARCHAR(64),
  businessID VARCHAR(512),
  fbk1 VARCHAR(512), fbk2 VARCHAR(512), fbk3 VARCHAR(512), fbk4 VARCHAR(512), fbk5 VARCHAR(512),
  fbk6 VARCHAR(512), fbk7 VARCHAR(512), fbk8 VARCHAR(512), fbk9 VARCHAR(512), fbk10 VARCHAR(512),
  PRIMARY KEY (msgId),
  KEY idx_els_msg_to (toElsAccount, toElsSubAccount, handleFlag)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ElsMessageMapper (ElsMessageVO): channel settings per account and business type (fbk1 = role, fbk2 = WeChat Work)
CREATE TABLE IF NOT EXISTS els_message (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(64),
  businessType VARCHAR(64),
  msgType VARCHAR(128),
  elsMessage VARCHAR(8),
  qqtApp VARCHAR(8),
  sms VARCHAR(8),
  weChat VARCHAR(8),
  email VARCHAR(8),
  fbk1 VARCHAR(256), fbk2 VARCHAR(256), fbk3 VARCHAR(256), fbk4 VARCHAR(256), fbk5 VARCHAR(256),
  fbk6 VARCHAR(256), fbk7 VARCHAR(256), fbk8 VARCHAR(256), fbk9 VARCHAR(256), fbk10 VARCHAR(256),
  fbk11 VARCHAR(256), fbk12 VARCHAR(256), fbk13 VARCHAR(256), fbk14 VARCHAR(256), fbk15 VARCHAR(256),
  fbk16 VARCHAR(256), fbk17 VARCHAR(256), fbk18 VARCHAR(256), fbk19 VARCHAR(256), fbk20 VARCHAR(256),
  createDate DATETIME,
  createUser VARCHAR(64),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(64),
  PRIMARY KEY (id),
  KEY idx_els_message_type (elsAccount, businessType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MessageSubconfigMapper (MessageSubconfigVO): the same switches per sub-account
CREATE TABLE IF NOT EXISTS els_message_subconfig (
  id VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(64),
  elsSubAccount VARCHAR(64),
  businessType VARCHAR(64),
  msgType VARCHAR(128),
  elsMessage VARCHAR(8),
  qqtApp VARCHAR(8),
  sms VARCHAR(8),
  weChat VARCHAR(8),
  email VARCHAR(8),
  fbk1 VARCHAR(256), fbk2 VARCHAR(256), fbk3 VARCHAR(256), fbk4 VARCHAR(256), fbk5 VARCHAR(256),
  fbk6 VARCHAR(256), fbk7 VARCHAR(256), fbk8 VARCHAR(256), fbk9 VARCHAR(256), fbk10 VARCHAR(256),
  fbk11 VARCHAR(256), fbk12 VARCHAR(256), fbk13 VARCHAR(256), fbk14 VARCHAR(256), fbk15 VARCHAR(256),
  fbk16 VARCHAR(256), fbk17 VARCHAR(256), fbk18 VARCHAR(256), fbk19 VARCHAR(256), fbk20 VARCHAR(256),
  createDate DATETIME,
  createUser VARCHAR(64),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(64),
  PRIMARY KEY (id),
  KEY idx_els_message_subconfig (elsAccount, elsSubAccount, businessType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ElsMessageSendingSummaryMapper (ElsMessageSendingSummaryVO)
CREATE TABLE IF NOT EXISTS els_message_sending_summary (
  msgId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(64),
  elsSubAccount VARCHAR(64),
  toElsAccount VARCHAR(64),
  toElsSubAccount VARCHAR(64),
  msgContent VARCHAR(512),
  msgUrl VARCHAR(512),
  msgModule VARCHAR(64),
  msgType VARCHAR(64),
  sendTime DATETIME,
  msgTitle VARCHAR(128),
  fromName VARCHAR(256),
  businessType VARCHAR(64),
  smsMessageStatus VARCHAR(2),
  emailMessageStatus VARCHAR(2),
  qyWechatMessageStatus VARCHAR(2),
  wechatMessageStatus VARCHAR(2),
  businessID VARCHAR(128),
  fbk1 VARCHAR(256), fbk2 VARCHAR(256), fbk3 VARCHAR(256), fbk4 VARCHAR(256), fbk5 VARCHAR(256),
  fbk6 VARCHAR(256), fbk7 VARCHAR(256), fbk8 VARCHAR(256), fbk9 VARCHAR(256), fbk10 VARCHAR(256),
  createDate DATETIME,
  createUser VARCHAR(64),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(64),
  PRIMARY KEY (msgId),
  KEY idx_els_message_sending_summary (elsAccount, msgModule, msgType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ChatMessageMapper (ChatMessageVO): every chat message, one row per recipient sub-account
CREATE TABLE IF NOT EXISTS els_chat_message (
  chatID BIGINT NOT NULL AUTO_INCREMENT,
  uuid VARCHAR(64),
  fromElsAccount VARCHAR(64),
  fromElsSubAccount VARCHAR(64),
  fromName VARCHAR(256),
  fromStation VARCHAR(32),
  fromChannel VARCHAR(32),
  toElsAccount VARCHAR(64),
  toElsSubAccount VARCHAR(64),
  content MEDIUMTEXT,
  chatDateTime DATETIME(3),
  status VARCHAR(8),
  businessType VARCHAR(64),
  businessID VARCHAR(1000),
  orderType VARCHAR(64),
  fbk1 TEXT, fbk2 VARCHAR(256), fbk3 VARCHAR(256), fbk4 VARCHAR(256),
  createDate DATETIME,
  createUser VARCHAR(256),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(256),
  PRIMARY KEY (chatID),
  KEY idx_els_chat_message_from (fromElsAccount, fromElsSubAccount),
  KEY idx_els_chat_message_to (toElsAccount, toElsSubAccount, status),
  KEY idx_els_chat_message_uuid (uuid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AlertTypeMapper (AlertTypeVO): the alert kinds with the SQL their conditions extend
CREATE TABLE IF NOT EXISTS els_alert_type (
  businessType VARCHAR(64) NOT NULL,
  alertType VARCHAR(64) NOT NULL,
  alertDesc VARCHAR(256),
  initSql TEXT,
  alertUrl1 VARCHAR(1000),
  alertUrl2 VARCHAR(1000),
  PRIMARY KEY (businessType, alertType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AlertConfigMapper (AlertConfigVO)
CREATE TABLE IF NOT EXISTS els_alert_config (
  alertId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(64),
  businessType VARCHAR(64),
  alertType VARCHAR(64),
  alertDesc VARCHAR(256),
  alertStatus INT,
  alertConditions TEXT,
  alertTarget VARCHAR(128),
  startTime VARCHAR(32),
  frequency INT,
  frequencyUnit VARCHAR(16),
  lastRunTime DATETIME,
  alertContent VARCHAR(2000),
  paramsJsonStr TEXT,
  createDate DATETIME,
  createUser VARCHAR(64),
  lastUpdateDate DATETIME,
  lastUpdateUser VARCHAR(64),
  PRIMARY KEY (alertId),
  KEY idx_els_alert_config (elsAccount, businessType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AlertAssignMapper (AlertAssignVO)
CREATE TABLE IF NOT EXISTS els_alert_assign (
  alertId VARCHAR(64) NOT NULL,
  elsAccount VARCHAR(64),
  elsSubAccount VARCHAR(64) NOT NULL,
  PRIMARY KEY (alertId, elsSubAccount)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- EmailLogMapper (EmailLogVO): one row per mail MailUtil sends
CREATE TABLE IF NOT EXISTS els_email_log (
  uuid VARCHAR(64) NOT NULL,
  host VARCHAR(256),
  port VARCHAR(16),
  sender VARCHAR(256),
  username VARCHAR(256),
  receiver VARCHAR(2000),
  cc VARCHAR(2000),
  velocity MEDIUMTEXT,
  templateValue MEDIUMTEXT,
  createDate DATETIME,
  PRIMARY KEY (uuid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
