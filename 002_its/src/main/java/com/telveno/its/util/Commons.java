/*
 * Holds shared constants: string keys for traffic measures such as delay, stop count, jam, area
 * speed, traffic and jam index. It also holds four lookup tables from integer codes to Chinese
 * labels, for device type, turn direction, four-way direction and eight-way direction. The tables
 * are filled once in a static initializer when the class loads.
 */
package com.telveno.its.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 全局属性
 **/
public class Commons {

    public static final String DELAY_DUR = "delayDur";
    public static final String DELAY_DUR_TOP20 = "delayDurTop20";
    public static final String STOP_CNT = "stopCnt";
    public static final String JAM_PARAM = "jamParam";
    public static final String AREA_SPEED = "areaSpeed";
    public static final String TRAFFIC = "traffic";
    public static final String JAM_INDEX = "jamIndex";


//    定义设备类型的映射表
//    设备类型 1-线圈 2-卡口 3-电警 4-摄像机 5-微波 6-诱导屏 7-信号机 8-信号灯 9-复合检测器 10-雷达
    public static Map<Integer, String> devcType = new HashMap<>();

//    定义转向的映射表
//    流向 -1-未识别 0-掉其它头 1-左转 2-直行 3-右转 4-掉头
    public static Map<Integer, String> turnDir = new HashMap<>();

//    1-北2-东3-南4-西
    public static Map<Integer, String> dir4 = new HashMap<>();
//    1-正北 2-东北 3-正东 4-东南 5-正南 6-西南 7-正西 8-西北
    public static Map<Integer, String> dir8 = new HashMap<>();

    static {
        // Device codes run from 1 to 10 with no gaps. HashMap.get returns null for any other code.
        devcType.put(1, "线圈");
        devcType.put(2, "卡口");
        devcType.put(3, "电警");
        devcType.put(4, "摄像机");
        devcType.put(5, "微波");
        devcType.put(6, "诱导屏");
        devcType.put(7, "信号机");
        devcType.put(8, "信号灯");
        devcType.put(9, "复合检测器");
        devcType.put(10, "雷达");

        // turnDir also holds the keys 0 and -1, so unlike the other tables it has non-positive
        // codes.
        turnDir.put(1, "左转");
        turnDir.put(2, "直行");
        turnDir.put(3, "右转");
        turnDir.put(4, "掉头");
        turnDir.put(0, "掉其它头");
        turnDir.put(-1, "未识别");


        // dir4 and dir8 share keys 1 to 4 with different meanings, so a code must be looked up in
        // the table that matches its scheme. For example, 2 is east in dir4 but northeast in dir8.
        dir4.put(1, "北");
        dir4.put(2, "东");
        dir4.put(3, "南");
        dir4.put(4, "西");

        dir8.put(1, "正北");
        dir8.put(2, "东北");
        dir8.put(3, "正东");
        dir8.put(4, "东南");
        dir8.put(5, "正南");
        dir8.put(6, "西南");
        dir8.put(7, "正西");
        dir8.put(8, "西北");

    }
}
