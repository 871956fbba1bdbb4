-- 交通信号服务数据库（MariaDB）：表、初始数据与存储过程
-- 加载：mariadb -uroot < 002_its/src/main/resources/db/schema.sql
CREATE DATABASE IF NOT EXISTS its DEFAULT CHARACTER SET utf8mb4;
USE its;

-- 基础数据表：路口/分支/车道/道路/路段、区域、交通单位、管辖单位、自定义区域、干线、图片、报告、字典、系统配置/信息/版本/菜单
-- 表名和列名按实体的 @TableName/@TableId/@TableField 及 MyBatis-Plus 默认驼峰转下划线得出；UUID 主键为32位。

-- 路口
CREATE TABLE IF NOT EXISTS tso_b_cross (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '路口id（城市大脑 inter_id）',
  cross_id VARCHAR(64) COMMENT '路口编号',
  cross_name VARCHAR(128) COMMENT '路口名称',
  virtual_flag CHAR(1) COMMENT '虚拟路口',
  lng DECIMAL(13,8) COMMENT '经度',
  lat DECIMAL(13,8) COMMENT '纬度',
  area_code VARCHAR(64) COMMENT '所属区域',
  signal_id VARCHAR(64) COMMENT '信号机编号',
  KEY idx_cross_name (cross_name)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口表';

-- 路口分支
CREATE TABLE IF NOT EXISTS tso_b_branch (
  branch_id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '分支编号',
  cross_id VARCHAR(64) COMMENT '路口编号',
  branch_name VARCHAR(128) COMMENT '分支名称',
  direction VARCHAR(2) COMMENT '分支方向 1北2东3南4西',
  angle INT COMMENT '偏转角度',
  entry_rid VARCHAR(64) COMMENT '入口路段',
  exit_rid VARCHAR(64) COMMENT '出口路段',
  turn_waiting VARCHAR(32) COMMENT '左转待转区',
  overflow_idx INT COMMENT '溢流指数',
  adjacent_distance INT COMMENT '相邻距离',
  adjacent_id VARCHAR(64) COMMENT '相邻路口id',
  offset_x INT,
  offset_y INT,
  sbbh VARCHAR(64) COMMENT '设备编号',
  KEY idx_branch_cross (cross_id),
  KEY idx_branch_entry (entry_rid),
  KEY idx_branch_exit (exit_rid)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口分支表';

-- 路口车道
CREATE TABLE IF NOT EXISTS tso_b_lane (
  lane_id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '车道编号',
  cross_id VARCHAR(64) COMMENT '路口编号',
  branch_id VARCHAR(64) COMMENT '分支编号',
  turn VARCHAR(5) COMMENT '车道复合转向 5位标志：掉头/右转/直行/左转/其他',
  flow INT COMMENT '车道饱和流量 pcu/h',
  type_no INT COMMENT '1进口道 2出口道',
  lane_no VARCHAR(16) COMMENT '车道序号',
  KEY idx_lane_branch (branch_id),
  KEY idx_lane_cross (cross_id)
) DEFAULT CHARSET=utf8mb4 COMMENT='路口车道表';

-- 道路
CREATE TABLE IF NOT EXISTS tso_b_road (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  road_id VARCHAR(64) COMMENT '道路编号',
  road_name VARCHAR(128) COMMENT '道路名称',
  direction VARCHAR(16) COMMENT '方向',
  len INT COMMENT '长度',
  road_path LONGTEXT COMMENT '道路坐标',
  road_level VARCHAR(16) COMMENT '道路等级',
  KEY idx_road_name (road_name)
) DEFAULT CHARSET=utf8mb4 COMMENT='道路表';

-- 路段
CREATE TABLE IF NOT EXISTS tso_b_road_section (
  rid VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '路段id',
  rid_name VARCHAR(255) COMMENT '路段名',
  rid_len DOUBLE COMMENT '路段净长度',
  angle DOUBLE,
  rid_type_no INT,
  pass_type_no INT,
  lane_cnt INT,
  lnglat_seq LONGTEXT,
  rid_func_no INT,
  road_level VARCHAR(16),
  start_cross_id VARCHAR(64),
  end_cross_id VARCHAR(64),
  max_speed DOUBLE
) DEFAULT CHARSET=utf8mb4 COMMENT='路段表';

-- 区域
CREATE TABLE IF NOT EXISTS tso_b_area (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  area_code VARCHAR(64) COMMENT '区域编号',
  area_name VARCHAR(128) COMMENT '区域名称',
  p_area VARCHAR(64) COMMENT '所属区域',
  boundary LONGTEXT COMMENT '区域边界'
) DEFAULT CHARSET=utf8mb4 COMMENT='区域表';

-- 交通区域
CREATE TABLE IF NOT EXISTS tfcunit_info (
  tfcunit_id VARCHAR(64) NOT NULL PRIMARY KEY,
  tfcunit_name VARCHAR(255),
  bound_poly LONGTEXT,
  bound_poly_wkt LONGTEXT,
  center_coor VARCHAR(255),
  center_coor_wkt VARCHAR(255),
  area DOUBLE COMMENT '面积 平方米',
  sub_unit_type_no VARCHAR(16),
  p_tfcunit_id VARCHAR(64),
  gmt_create DATETIME NULL,
  unit_type_no VARCHAR(16),
  data_version VARCHAR(64),
  adcode VARCHAR(16)
) DEFAULT CHARSET=utf8mb4 COMMENT='交通区域信息表';

-- 管辖单位
CREATE TABLE IF NOT EXISTS govunit_info (
  govunit_id VARCHAR(64) NOT NULL PRIMARY KEY,
  govunit_name VARCHAR(255),
  adcode VARCHAR(16),
  bound_poly LONGTEXT,
  center_coor VARCHAR(255),
  p_govunit_id VARCHAR(64)
) DEFAULT CHARSET=utf8mb4 COMMENT='管辖单位';

-- 自定义区域
CREATE TABLE IF NOT EXISTS tso_custom_area (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  area_name VARCHAR(128),
  p_area VARCHAR(64),
  boundary LONGTEXT,
  lkids TEXT COMMENT '路口id集合，逗号分隔',
  area_measure VARCHAR(64) COMMENT '区域面积'
) DEFAULT CHARSET=utf8mb4 COMMENT='自定义区域';

-- 干线
CREATE TABLE IF NOT EXISTS trunk_line (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  line_name VARCHAR(50),
  cross_ids VARCHAR(1024) COMMENT '路口id集合，逗号分隔',
  area_id VARCHAR(64),
  road_section_ids TEXT COMMENT '路段id集合，逗号分隔',
  total_length DOUBLE COMMENT '总里程 米',
  start_lkid VARCHAR(64),
  end_lkid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4 COMMENT='干线表';

-- 图片（基础相位图片 id 为 0-15）
CREATE TABLE IF NOT EXISTS tso_b_image (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  content LONGBLOB
) DEFAULT CHARSET=utf8mb4 COMMENT='图片';
-- 基础相位图片 0-15：占位的 1x1 透明 PNG
INSERT IGNORE INTO tso_b_image (id, content)
SELECT seq, X'89504E470D0A1A0A0000000D49484452000000010000000108060000001F15C4890000000B49444154789C6360000200000500017A5EAB3F0000000049454E44AE426082'
FROM seq_0_to_15;

-- 效果评估报告
CREATE TABLE IF NOT EXISTS tso_doc (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  doc_title VARCHAR(255),
  create_time DATETIME,
  doc_type VARCHAR(2) COMMENT '1路口 2干线 4区域',
  doc_map LONGTEXT COMMENT '报告内容 JSON',
  data_id VARCHAR(64) COMMENT '路口/干线/区域id',
  KEY idx_doc_type (doc_type, create_time)
) DEFAULT CHARSET=utf8mb4 COMMENT='效果评估报告';

-- 系统字典
CREATE TABLE IF NOT EXISTS sys_t_code (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type VARCHAR(16) NOT NULL COMMENT '字典类型 见 SysCodeConst',
  code VARCHAR(32) NOT NULL,
  name VARCHAR(64),
  UNIQUE KEY uk_code (type, code)
) DEFAULT CHARSET=utf8mb4 COMMENT='系统字典';

-- 系统配置（前端）
CREATE TABLE IF NOT EXISTS sys_config (
  `key` VARCHAR(64) NOT NULL PRIMARY KEY,
  `value` TEXT
) DEFAULT CHARSET=utf8mb4 COMMENT='系统配置';

-- 系统信息
CREATE TABLE IF NOT EXISTS sys_info (
  `key` VARCHAR(64) NOT NULL PRIMARY KEY,
  `value` VARCHAR(255) NOT NULL
) DEFAULT CHARSET=utf8mb4 COMMENT='系统信息';

-- 版本
CREATE TABLE IF NOT EXISTS sys_version (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  version_no VARCHAR(32) COMMENT '版本号',
  version_desc VARCHAR(255) COMMENT '版本说明',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4 COMMENT='版本';

-- 系统菜单（JSON）
CREATE TABLE IF NOT EXISTS sys_menu (
  appid VARCHAR(64) NOT NULL PRIMARY KEY,
  menu LONGTEXT
) DEFAULT CHARSET=utf8mb4 COMMENT='系统菜单';

-- 字典数据
INSERT IGNORE INTO sys_t_code (type, code, name) VALUES
('900100','01','交通区域'),('900100','02','旅游区域'),('900100','03','商圈'),('900100','04','枢纽'),
('900100','05','停车区域'),('900100','06','酒店'),('900100','07','geohash7位'),('900100','08','aoi'),
('900100','09','停车交通小区'),('900100','10','态势区域'),('900100','11','评价区域'),
('900101','0101','交通小区'),('900101','0102','交通中区'),('900101','0103','交通大区'),('900101','0200','景点'),
('900101','0300','商圈'),('900101','0400','枢纽'),('900101','0500','停车'),('900101','0600','酒店'),
('900200','1','线圈'),('900200','2','卡口'),('900200','3','电警'),('900200','4','摄像机'),('900200','5','微波'),
('900200','6','诱导屏'),('900200','7','信号机'),('900200','8','信号灯'),('900200','9','复合检测器'),('900200','10','雷达'),
('900300','1','左转'),('900300','2','直行'),('900300','3','右转'),('900300','4','掉头'),
('900400','1','北'),('900400','2','东'),('900400','3','南'),('900400','4','西'),
('900401','1','正北'),('900401','2','东北'),('900401','3','正东'),('900401','4','东南'),
('900401','5','正南'),('900401','6','西南'),('900401','7','正西'),('900401','8','西北'),
('900500','41000','高速公路'),('900500','42000','国道'),('900500','43000','城市快速路'),('900500','44000','城市主干道'),
('900500','45000','城市次干道'),('900500','47000','普通道路'),('900500','51000','省道'),('900500','52000','县道'),
('900500','53000','乡道'),('900500','54000','县乡村内部道路'),
('900600','00010','左转'),('900600','00100','直行'),('900600','01000','右转'),('900600','10000','掉头'),
('900600','00110','直左'),('900600','01100','直右'),('900600','01110','直左右'),('900600','01010','左右'),
('900600','10010','左转掉头'),('900600','10110','直左掉头'),
('900700','1','路口'),('900700','2','干线'),('900700','4','区域');

-- 系统配置/信息/版本/菜单
INSERT IGNORE INTO sys_config (`key`, `value`) VALUES
('sysName','交通信号优化系统'),
('mapCenter','[104.63,30.13]'),
('mapZoom','12');
INSERT IGNORE INTO sys_info (`key`, `value`) VALUES
('sysName','交通信号优化系统'),
('copyright','telveno');
INSERT IGNORE INTO sys_version (id, version_no, version_desc) VALUES ('1','1.0.0','初始版本');
INSERT IGNORE INTO sys_menu (appid, menu) VALUES
('YOUR_APP_ID','[{"name":"首页","path":"/home"},{"name":"路口诊断","path":"/diagnose"},{"name":"干线诊断","path":"/trunk-diagnose"},{"name":"区域诊断","path":"/area-diagnose"},{"name":"信号优化","path":"/optimize"},{"name":"基础数据","path":"/base"},{"name":"视频监控","path":"/video"}]');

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

-- 视频：设备编号与摄像头通道的对应关系、视频平台通道、预置位

-- 设备与第三方设备（摄像头通道）关联表；camera 为通道国标编号，对应 dh_t_channel.device_channel
CREATE TABLE IF NOT EXISTS dev_sbbh_camera (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '设备编码',
  sbbh VARCHAR(64) NOT NULL COMMENT '设备编号',
  sbmc VARCHAR(128) COMMENT '设备名称',
  camera VARCHAR(64) NOT NULL COMMENT '通道号（通道国标编号）',
  UNIQUE KEY uk_sbbh (sbbh)
) DEFAULT CHARSET=utf8mb4 COMMENT='设备与第三方设备关联表';

-- 视频平台设备通道
CREATE TABLE IF NOT EXISTS dh_t_channel (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '通道Id',
  device_channel VARCHAR(64) NOT NULL COMMENT '设备国标通道国标',
  deviceid VARCHAR(64) NOT NULL COMMENT '国标设备ID',
  name VARCHAR(128) COMMENT '通道名称',
  UNIQUE KEY uk_device_channel (device_channel)
) DEFAULT CHARSET=utf8mb4 COMMENT='设备通道表';

-- 摄像头预置位
CREATE TABLE IF NOT EXISTS dev_yzw (
  id VARCHAR(64) NOT NULL PRIMARY KEY COMMENT '主键',
  sbbh VARCHAR(64) NOT NULL COMMENT '设备编号',
  yzwbh VARCHAR(16) NOT NULL COMMENT '预置位编号',
  KEY idx_sbbh (sbbh)
) DEFAULT CHARSET=utf8mb4 COMMENT='预置位表';
