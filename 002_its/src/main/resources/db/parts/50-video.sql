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
