-- 分析诊断/信号优化用表（OptimizeMapper、IndexMapper.countOnlineSignalCross）

-- 路口当前信号日计划（programInfos 为 SignalProgram[] 的 JSON）
CREATE TABLE IF NOT EXISTS signal_plan (
  id VARCHAR(64) PRIMARY KEY,
  plan_name VARCHAR(128),
  cross_id VARCHAR(64) NOT NULL,
  create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  program_infos LONGTEXT,
  KEY idx_signal_plan_cross (cross_id, create_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口当前日计划';

-- 优化后的日计划
CREATE TABLE IF NOT EXISTS optimize_plan (
  id VARCHAR(64) PRIMARY KEY,
  plan_name VARCHAR(128),
  cross_id VARCHAR(64) NOT NULL,
  create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  program_infos LONGTEXT,
  KEY idx_optimize_plan_cross (cross_id, create_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='优化日计划';

-- 信号机实时状态（每路口一行，由信号系统写入）
CREATE TABLE IF NOT EXISTS signal_state_rt (
  cross_id VARCHAR(64) PRIMARY KEY,
  online_state TINYINT NOT NULL DEFAULT 0 COMMENT '1在线 0脱机',
  control_mode INT,
  cycle_start DATETIME,
  stage_sequence INT COMMENT '当前阶段号',
  phase_no INT COMMENT '当前相位号',
  stage_start DATETIME,
  phase_color INT COMMENT '灯色',
  update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4 COMMENT='信号机实时状态';

-- 相位通行（相位放行的分支转向）
CREATE TABLE IF NOT EXISTS turnrates (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cross_id VARCHAR(64) NOT NULL,
  phase_no INT NOT NULL,
  branch_id VARCHAR(64) NOT NULL,
  turning TINYINT NOT NULL COMMENT '0左 1直 2右',
  KEY idx_turnrates_phase (cross_id, phase_no)
) DEFAULT CHARSET=utf8mb4 COMMENT='相位通行';
