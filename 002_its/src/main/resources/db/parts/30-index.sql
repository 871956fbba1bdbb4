-- 指标表：定时任务写入的5分钟指标（SyncIndexTimer / SyncCityTimer），及小时/日/周/月归档表（CallArchTimer 存储过程）
-- 5分钟原始表保留昨日和今日数据（p_delete_today_index 删除更早的），归档表长期保留。

-- 流向指标（5min）
CREATE TABLE IF NOT EXISTS tso_i_turn (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  inter_id VARCHAR(64) NOT NULL COMMENT '路口id',
  inter_name VARCHAR(128),
  statis_time DATETIME NOT NULL,
  f_rid VARCHAR(64) NOT NULL COMMENT '进口道路段',
  fzdlid VARCHAR(64) COMMENT '通道组id',
  fzfx VARCHAR(8) COMMENT '进口方向 1-4',
  turn_dir_no VARCHAR(8) COMMENT '1左转 2直行 3右转 4掉头',
  flow INT,
  queue_len DOUBLE,
  travel_time DOUBLE,
  stop_cnt DOUBLE,
  delay_dur DOUBLE,
  speed DOUBLE,
  KEY idx_turn_inter (inter_id, statis_time),
  KEY idx_turn_fzdlid (fzdlid, statis_time),
  KEY idx_turn_time (statis_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='流向指标5min';

-- 路口实体指标（5min）
CREATE TABLE IF NOT EXISTS tso_i_inter (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  lkid VARCHAR(64) NOT NULL COMMENT '路口id',
  inter_name VARCHAR(128),
  statis_time DATETIME NOT NULL,
  flow INT,
  overflow DOUBLE COMMENT '溢出比',
  ub_index DOUBLE COMMENT '失衡度',
  saturation_rate DOUBLE COMMENT '饱和度',
  eff_index DOUBLE COMMENT '通行效率',
  KEY idx_inter_lkid (lkid, statis_time),
  KEY idx_inter_time (statis_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口实体指标5min';

-- 路口拥堵状态（每轮每路口一行）：0畅通 1二级 2一级
CREATE TABLE IF NOT EXISTS jams (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  lkid VARCHAR(64) NOT NULL,
  state_no TINYINT NOT NULL DEFAULT 0,
  statis_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_jams_time (statis_time, lkid),
  KEY idx_jams_lkid (lkid, statis_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口拥堵状态';

-- 区县拥堵指数（2min）
CREATE TABLE IF NOT EXISTS jam_index (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  jam_index DOUBLE NOT NULL,
  statis_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_jam_index_time (statis_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='拥堵指数';

-- 子区拥堵指数（5min）
CREATE TABLE IF NOT EXISTS sub_area_jam_index (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  sub_area_id VARCHAR(64) NOT NULL,
  jam_index DOUBLE NOT NULL,
  statis_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_sub_jam_time (sub_area_id, statis_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='子区拥堵指数';

-- 路段速度（5min）
CREATE TABLE IF NOT EXISTS rid_speed (
  id VARCHAR(64) PRIMARY KEY,
  rid VARCHAR(64) NOT NULL,
  rid_name VARCHAR(255),
  speed DOUBLE,
  travel_time DOUBLE,
  statis_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  KEY idx_rid_speed_rid (rid, statis_time),
  KEY idx_rid_speed_time (statis_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='路段速度';

-- 路口实体归档：小时/日/周/月（flow为合计，其余为均值）
CREATE TABLE IF NOT EXISTS tso_i_inter_hour (
  lkid VARCHAR(64) NOT NULL, inter_name VARCHAR(128),
  statis_date DATE NOT NULL, statis_hour TINYINT NOT NULL,
  flow INT, overflow DOUBLE, ub_index DOUBLE, saturation_rate DOUBLE, eff_index DOUBLE,
  PRIMARY KEY (lkid, statis_date, statis_hour),
  KEY idx_inter_hour_date (statis_date)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口实体小时';

CREATE TABLE IF NOT EXISTS tso_i_inter_day (
  lkid VARCHAR(64) NOT NULL, inter_name VARCHAR(128),
  statis_date DATE NOT NULL,
  flow INT, overflow DOUBLE, ub_index DOUBLE, saturation_rate DOUBLE, eff_index DOUBLE,
  PRIMARY KEY (lkid, statis_date),
  KEY idx_inter_day_date (statis_date)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口实体日';

CREATE TABLE IF NOT EXISTS tso_i_inter_week (
  lkid VARCHAR(64) NOT NULL, inter_name VARCHAR(128),
  statis_year SMALLINT NOT NULL, statis_week TINYINT NOT NULL COMMENT 'ISO周',
  flow INT, overflow DOUBLE, ub_index DOUBLE, saturation_rate DOUBLE, eff_index DOUBLE,
  PRIMARY KEY (lkid, statis_year, statis_week)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口实体周';

CREATE TABLE IF NOT EXISTS tso_i_inter_month (
  lkid VARCHAR(64) NOT NULL, inter_name VARCHAR(128),
  statis_year SMALLINT NOT NULL, statis_month TINYINT NOT NULL,
  flow INT, overflow DOUBLE, ub_index DOUBLE, saturation_rate DOUBLE, eff_index DOUBLE,
  PRIMARY KEY (lkid, statis_year, statis_month),
  KEY idx_inter_month_ym (statis_year, statis_month)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口实体月';

-- 流向归档：小时/日/周/月（按路口、进口路段、转向；flow为合计，其余为均值）
CREATE TABLE IF NOT EXISTS tso_i_turn_hour (
  inter_id VARCHAR(64) NOT NULL, inter_name VARCHAR(128), f_rid VARCHAR(64) NOT NULL,
  fzdlid VARCHAR(64), fzfx VARCHAR(8), turn_dir_no VARCHAR(8) NOT NULL,
  statis_date DATE NOT NULL, statis_hour TINYINT NOT NULL,
  flow INT, queue_len DOUBLE, travel_time DOUBLE, stop_cnt DOUBLE, delay_dur DOUBLE, speed DOUBLE,
  PRIMARY KEY (inter_id, f_rid, turn_dir_no, statis_date, statis_hour),
  KEY idx_turn_hour_date (inter_id, statis_date, statis_hour)
) DEFAULT CHARSET=utf8mb4 COMMENT='流向小时';

CREATE TABLE IF NOT EXISTS tso_i_turn_day (
  inter_id VARCHAR(64) NOT NULL, inter_name VARCHAR(128), f_rid VARCHAR(64) NOT NULL,
  fzdlid VARCHAR(64), fzfx VARCHAR(8), turn_dir_no VARCHAR(8) NOT NULL,
  statis_date DATE NOT NULL,
  flow INT, queue_len DOUBLE, travel_time DOUBLE, stop_cnt DOUBLE, delay_dur DOUBLE, speed DOUBLE,
  PRIMARY KEY (inter_id, f_rid, turn_dir_no, statis_date),
  KEY idx_turn_day_date (statis_date)
) DEFAULT CHARSET=utf8mb4 COMMENT='流向日';

CREATE TABLE IF NOT EXISTS tso_i_turn_week (
  inter_id VARCHAR(64) NOT NULL, inter_name VARCHAR(128), f_rid VARCHAR(64) NOT NULL,
  fzdlid VARCHAR(64), fzfx VARCHAR(8), turn_dir_no VARCHAR(8) NOT NULL,
  statis_year SMALLINT NOT NULL, statis_week TINYINT NOT NULL COMMENT 'ISO周',
  flow INT, queue_len DOUBLE, travel_time DOUBLE, stop_cnt DOUBLE, delay_dur DOUBLE, speed DOUBLE,
  PRIMARY KEY (inter_id, f_rid, turn_dir_no, statis_year, statis_week)
) DEFAULT CHARSET=utf8mb4 COMMENT='流向周';

CREATE TABLE IF NOT EXISTS tso_i_turn_month (
  inter_id VARCHAR(64) NOT NULL, inter_name VARCHAR(128), f_rid VARCHAR(64) NOT NULL,
  fzdlid VARCHAR(64), fzfx VARCHAR(8), turn_dir_no VARCHAR(8) NOT NULL,
  statis_year SMALLINT NOT NULL, statis_month TINYINT NOT NULL,
  flow INT, queue_len DOUBLE, travel_time DOUBLE, stop_cnt DOUBLE, delay_dur DOUBLE, speed DOUBLE,
  PRIMARY KEY (inter_id, f_rid, turn_dir_no, statis_year, statis_month),
  KEY idx_turn_month_ym (statis_year, statis_month)
) DEFAULT CHARSET=utf8mb4 COMMENT='流向月';

-- 拥堵指数小时、子区拥堵指数小时、路段小时（均值）
CREATE TABLE IF NOT EXISTS jam_index_hour (
  statis_date DATE NOT NULL, statis_hour TINYINT NOT NULL,
  jam_index DOUBLE,
  PRIMARY KEY (statis_date, statis_hour)
) DEFAULT CHARSET=utf8mb4 COMMENT='拥堵指数小时';

CREATE TABLE IF NOT EXISTS sub_area_jam_index_hour (
  sub_area_id VARCHAR(64) NOT NULL,
  statis_date DATE NOT NULL, statis_hour TINYINT NOT NULL,
  jam_index DOUBLE,
  PRIMARY KEY (sub_area_id, statis_date, statis_hour)
) DEFAULT CHARSET=utf8mb4 COMMENT='子区拥堵指数小时';

CREATE TABLE IF NOT EXISTS rid_speed_hour (
  rid VARCHAR(64) NOT NULL, rid_name VARCHAR(255),
  statis_date DATE NOT NULL, statis_hour TINYINT NOT NULL,
  speed DOUBLE, travel_time DOUBLE,
  PRIMARY KEY (rid, statis_date, statis_hour)
) DEFAULT CHARSET=utf8mb4 COMMENT='路段小时';

-- 存储过程（CallArchTimer / SyncCityTimer.everydayTask 调用）。
-- 小时归档重算原始表中全部小时（原始表只存昨日和今日），日/周/月归档重算最近一个完整周期及当前周期，重复调用结果不变。
DELIMITER $$

-- 删除昨日之前的5分钟指标（昨日数据留给前一日对比和01:00的小时归档；jams 留给月报）
CREATE OR REPLACE PROCEDURE p_delete_today_index()
BEGIN
  DECLARE d DATE DEFAULT CURDATE() - INTERVAL 1 DAY;
  DELETE FROM tso_i_turn WHERE statis_time < d;
  DELETE FROM tso_i_inter WHERE statis_time < d;
  DELETE FROM jam_index WHERE statis_time < d;
  DELETE FROM sub_area_jam_index WHERE statis_time < d;
  DELETE FROM rid_speed WHERE statis_time < d;
END$$

CREATE OR REPLACE PROCEDURE p_jam_index_hour()
BEGIN
  REPLACE INTO jam_index_hour (statis_date, statis_hour, jam_index)
  SELECT DATE(statis_time), HOUR(statis_time), AVG(jam_index)
  FROM jam_index GROUP BY DATE(statis_time), HOUR(statis_time);
END$$

CREATE OR REPLACE PROCEDURE p_sub_area_jam_index_hour()
BEGIN
  REPLACE INTO sub_area_jam_index_hour (sub_area_id, statis_date, statis_hour, jam_index)
  SELECT sub_area_id, DATE(statis_time), HOUR(statis_time), AVG(jam_index)
  FROM sub_area_jam_index GROUP BY sub_area_id, DATE(statis_time), HOUR(statis_time);
END$$

CREATE OR REPLACE PROCEDURE p_road_section_hour()
BEGIN
  REPLACE INTO rid_speed_hour (rid, rid_name, statis_date, statis_hour, speed, travel_time)
  SELECT rid, MAX(rid_name), DATE(statis_time), HOUR(statis_time), AVG(speed), AVG(travel_time)
  FROM rid_speed GROUP BY rid, DATE(statis_time), HOUR(statis_time);
END$$

CREATE OR REPLACE PROCEDURE p_inter_hour()
BEGIN
  REPLACE INTO tso_i_inter_hour (lkid, inter_name, statis_date, statis_hour, flow, overflow, ub_index, saturation_rate, eff_index)
  SELECT lkid, MAX(inter_name), DATE(statis_time), HOUR(statis_time),
         SUM(flow), AVG(overflow), AVG(ub_index), AVG(saturation_rate), AVG(eff_index)
  FROM tso_i_inter GROUP BY lkid, DATE(statis_time), HOUR(statis_time);
END$$

CREATE OR REPLACE PROCEDURE p_inter_day()
BEGIN
  REPLACE INTO tso_i_inter_day (lkid, inter_name, statis_date, flow, overflow, ub_index, saturation_rate, eff_index)
  SELECT lkid, MAX(inter_name), statis_date,
         SUM(flow), AVG(overflow), AVG(ub_index), AVG(saturation_rate), AVG(eff_index)
  FROM tso_i_inter_hour WHERE statis_date >= CURDATE() - INTERVAL 1 DAY
  GROUP BY lkid, statis_date;
END$$

CREATE OR REPLACE PROCEDURE p_inter_week()
BEGIN
  DECLARE d DATE DEFAULT CURDATE() - INTERVAL 7 DAY;
  REPLACE INTO tso_i_inter_week (lkid, inter_name, statis_year, statis_week, flow, overflow, ub_index, saturation_rate, eff_index)
  SELECT lkid, MAX(inter_name), YEARWEEK(statis_date, 3) DIV 100, YEARWEEK(statis_date, 3) MOD 100,
         SUM(flow), AVG(overflow), AVG(ub_index), AVG(saturation_rate), AVG(eff_index)
  FROM tso_i_inter_day WHERE statis_date >= d - INTERVAL WEEKDAY(d) DAY
  GROUP BY lkid, YEARWEEK(statis_date, 3);
END$$

CREATE OR REPLACE PROCEDURE p_inter_month()
BEGIN
  REPLACE INTO tso_i_inter_month (lkid, inter_name, statis_year, statis_month, flow, overflow, ub_index, saturation_rate, eff_index)
  SELECT lkid, MAX(inter_name), YEAR(statis_date), MONTH(statis_date),
         SUM(flow), AVG(overflow), AVG(ub_index), AVG(saturation_rate), AVG(eff_index)
  FROM tso_i_inter_day WHERE statis_date >= DATE_FORMAT(CURDATE() - INTERVAL 1 DAY, '%Y-%m-01')
  GROUP BY lkid, YEAR(statis_date), MONTH(statis_date);
END$$

CREATE OR REPLACE PROCEDURE p_turn_hour()
BEGIN
  REPLACE INTO tso_i_turn_hour (inter_id, inter_name, f_rid, fzdlid, fzfx, turn_dir_no, statis_date, statis_hour,
         flow, queue_len, travel_time, stop_cnt, delay_dur, speed)
  SELECT inter_id, MAX(inter_name), f_rid, MAX(fzdlid), MAX(fzfx), turn_dir_no, DATE(statis_time), HOUR(statis_time),
         SUM(flow), AVG(queue_len), AVG(travel_time), AVG(stop_cnt), AVG(delay_dur), AVG(speed)
  FROM tso_i_turn GROUP BY inter_id, f_rid, turn_dir_no, DATE(statis_time), HOUR(statis_time);
END$$

CREATE OR REPLACE PROCEDURE p_turn_day()
BEGIN
  REPLACE INTO tso_i_turn_day (inter_id, inter_name, f_rid, fzdlid, fzfx, turn_dir_no, statis_date,
         flow, queue_len, travel_time, stop_cnt, delay_dur, speed)
  SELECT inter_id, MAX(inter_name), f_rid, MAX(fzdlid), MAX(fzfx), turn_dir_no, statis_date,
         SUM(flow), AVG(queue_len), AVG(travel_time), AVG(stop_cnt), AVG(delay_dur), AVG(speed)
  FROM tso_i_turn_hour WHERE statis_date >= CURDATE() - INTERVAL 1 DAY
  GROUP BY inter_id, f_rid, turn_dir_no, statis_date;
END$$

CREATE OR REPLACE PROCEDURE p_turn_week()
BEGIN
  DECLARE d DATE DEFAULT CURDATE() - INTERVAL 7 DAY;
  REPLACE INTO tso_i_turn_week (inter_id, inter_name, f_rid, fzdlid, fzfx, turn_dir_no, statis_year, statis_week,
         flow, queue_len, travel_time, stop_cnt, delay_dur, speed)
  SELECT inter_id, MAX(inter_name), f_rid, MAX(fzdlid), MAX(fzfx), turn_dir_no,
         YEARWEEK(statis_date, 3) DIV 100, YEARWEEK(statis_date, 3) MOD 100,
         SUM(flow), AVG(queue_len), AVG(travel_time), AVG(stop_cnt), AVG(delay_dur), AVG(speed)
  FROM tso_i_turn_day WHERE statis_date >= d - INTERVAL WEEKDAY(d) DAY
  GROUP BY inter_id, f_rid, turn_dir_no, YEARWEEK(statis_date, 3);
END$$

CREATE OR REPLACE PROCEDURE p_turn_month()
BEGIN
  REPLACE INTO tso_i_turn_month (inter_id, inter_name, f_rid, fzdlid, fzfx, turn_dir_no, statis_year, statis_month,
         flow, queue_len, travel_time, stop_cnt, delay_dur, speed)
  SELECT inter_id, MAX(inter_name), f_rid, MAX(fzdlid), MAX(fzfx), turn_dir_no, YEAR(statis_date), MONTH(statis_date),
         SUM(flow), AVG(queue_len), AVG(travel_time), AVG(stop_cnt), AVG(delay_dur), AVG(speed)
  FROM tso_i_turn_day WHERE statis_date >= DATE_FORMAT(CURDATE() - INTERVAL 1 DAY, '%Y-%m-01')
  GROUP BY inter_id, f_rid, turn_dir_no, YEAR(statis_date), MONTH(statis_date);
END$$

DELIMITER ;

-- INDEX TABLES READY
