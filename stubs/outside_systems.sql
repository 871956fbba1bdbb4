-- Stand-in, not real data: the rows that two outside systems keep in the its database, which
-- nothing in 002_its writes and which can't be had here.
--   signal control system: day plans (signal_plan), live signal state (signal_state_rt) and the
--     branch turns each phase lets through (turnrates), for the three stand-in crossings of
--     stubs/citybrain_data.json; branch ids come from tso_b_branch, so load it after /baseinfo/init.
--   video platform: cameras (dev_sbbh_camera), their channels (dh_t_channel) and presets (dev_yzw),
--     played through stubs/video_platform.py.
-- Load (again at will; it replaces its own rows): mariadb -uroot its < stubs/outside_systems.sql
USE its;

-- 当前日计划：四相位，相位图片取基础相位图片 1-4
REPLACE INTO signal_plan (id, plan_name, cross_id, program_infos)
SELECT CONCAT('plan-', id), '日计划', id, '[
  {"programName":"夜间","startTime":0,"endTime":7,"programLength":90,"stages":[
    {"stageLength":"30","phase":{"phaseNo":1,"phaseName":"南北直行","imageId":"1"}},
    {"stageLength":"15","phase":{"phaseNo":2,"phaseName":"南北左转","imageId":"2"}},
    {"stageLength":"30","phase":{"phaseNo":3,"phaseName":"东西直行","imageId":"3"}},
    {"stageLength":"15","phase":{"phaseNo":4,"phaseName":"东西左转","imageId":"4"}}]},
  {"programName":"日间","startTime":7,"endTime":20,"programLength":120,"stages":[
    {"stageLength":"40","phase":{"phaseNo":1,"phaseName":"南北直行","imageId":"1"}},
    {"stageLength":"20","phase":{"phaseNo":2,"phaseName":"南北左转","imageId":"2"}},
    {"stageLength":"40","phase":{"phaseNo":3,"phaseName":"东西直行","imageId":"3"}},
    {"stageLength":"20","phase":{"phaseNo":4,"phaseName":"东西左转","imageId":"4"}}]},
  {"programName":"晚间","startTime":20,"endTime":24,"programLength":100,"stages":[
    {"stageLength":"35","phase":{"phaseNo":1,"phaseName":"南北直行","imageId":"1"}},
    {"stageLength":"15","phase":{"phaseNo":2,"phaseName":"南北左转","imageId":"2"}},
    {"stageLength":"35","phase":{"phaseNo":3,"phaseName":"东西直行","imageId":"3"}},
    {"stageLength":"15","phase":{"phaseNo":4,"phaseName":"东西左转","imageId":"4"}}]}]'
FROM tso_b_cross WHERE id IN ('0VTH2096450', '0VTH20964V0', '0VTHP095PM0');

-- 实时状态：在线，第1阶段（相位1）绿灯
REPLACE INTO signal_state_rt (cross_id, online_state, control_mode, cycle_start, stage_sequence, phase_no, stage_start, phase_color)
SELECT id, 1, 1, NOW(), 1, 1, NOW(), 1
FROM tso_b_cross WHERE id IN ('0VTH2096450', '0VTH20964V0', '0VTHP095PM0');

-- 相位放行：方向 1北 2东 3南 4西；转向 0左 1直 2右
DELETE FROM turnrates WHERE cross_id IN ('0VTH2096450', '0VTH20964V0', '0VTHP095PM0');
INSERT INTO turnrates (cross_id, phase_no, branch_id, turning)
SELECT b.cross_id, p.phase_no, b.branch_id, p.turning
FROM tso_b_branch b
JOIN (SELECT 1 phase_no, '13' dirs, 1 turning UNION ALL SELECT 1, '13', 2 UNION ALL SELECT 2, '13', 0
      UNION ALL SELECT 3, '24', 1 UNION ALL SELECT 3, '24', 2 UNION ALL SELECT 4, '24', 0) p
  ON LOCATE(b.direction, p.dirs) > 0
WHERE b.cross_id IN ('0VTH2096450', '0VTH20964V0', '0VTHP095PM0');

-- 摄像机、视频平台通道与预置位
REPLACE INTO dev_sbbh_camera (id, sbbh, sbmc, camera) VALUES
  ('cam1', 'SXJ-0001', '娇子大道与建设路北向摄像机', '51200000001320000001'),
  ('cam2', 'SXJ-0002', '娇子大道与和平路东向摄像机', '51200000001320000002');
REPLACE INTO dh_t_channel (id, device_channel, deviceid, name) VALUES
  ('cam1', '51200000001320000001', '51200000001110000001', '建设路北进口'),
  ('cam2', '51200000001320000002', '51200000001110000001', '和平路东进口');
REPLACE INTO dev_yzw (id, sbbh, yzwbh) VALUES
  ('yzw1', 'SXJ-0001', '1'), ('yzw2', 'SXJ-0001', '2'), ('yzw3', 'SXJ-0002', '1');
