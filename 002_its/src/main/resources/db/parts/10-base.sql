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
