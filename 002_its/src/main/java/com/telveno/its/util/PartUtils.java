/*
 * Splits an int series into contiguous segments using a greedy optimal partition. fisherCut runs n
 * rounds, and each round calls getDlist to add the one cut index that most lowers the total
 * within-segment sum of squared deviations. getD computes that sum for each segment. A cut at
 * index i closes a segment at x[i], so n cuts give n+1 segments. getD and getL print trace lines
 * to standard out.
 */
package com.telveno.its.util;

import cn.hutool.core.util.RandomUtil;

import com.telveno.its.common.DatePattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * 分割工具
 */
public class PartUtils {

    private static List<Map<String, Object>> list;

    private static Date begin;

    static {
        // Each map holds a "key" with an HH:mm label and a "value" with a random integer bounded
        // by 20 and 30. The 288 slots of 5 minutes cover one day starting from today's begin.
        list = new ArrayList<>();
        begin = DateUtils.getTodayBegin();
        Map<String, Object> map;
        int size = 288;
        for (int i = 0; i < size; i++) {
            map = new HashMap<>();
            // 每 5 分钟一个时间点
            Date date = new Date(begin.getTime() + 5 * 60 * 1000 * i);
            map.put("key", DateUtils.getStringDate(date, DatePattern.HHMM));
            map.put("value", RandomUtil.randomInt(20, 30));
            list.add(map);
        }
    }

    public static void main(String[] args) {
        int[] x = {100, 109, 111, 115, 156, 189, 231, 291, 302, 232, 180, 178, 165, 177, 184, 193, 256, 304, 317, 264, 196, 143, 109, 110};
        System.out.println(x.length);
        // Four cuts on these 24 values yield five segments.
        int n = 4;
        System.out.println(fisherCut(x, n));
    }

    public static List<Integer> fisherCut(int[] x, int n) {
        // n must be below x.length so that each round still finds an uncut index among the
        // x.length-1 candidates.
        Assert.isTrue(x.length > n, "分割段数有误：" + n);
        int m = 0;
        List<Integer> dlist = new ArrayList<>();
        // Cuts are chosen greedily, so earlier ones are never moved. dlist grows by one sorted
        // index per round.
        while (m++ < n) {
            dlist = getDlist(x, dlist);
        }
        return dlist;
    }

    /**
     * 计算最佳分割点
     *
     * @param x       原始数据
     * @param partIdx 已知分割点集合
     */
    private static List<Integer> getDlist(int[] x, List<Integer> partIdx) {
        // -1 marks that no candidate has been scored yet, since real sums are never negative. The
        // strict > keeps the lowest index when scores tie.
        double min = -1;
        List<Integer> addIdx = new ArrayList<>();
        int size = x.length;
        // The last index is skipped because a cut there would leave the final segment empty.
        for (int i = 0; i < size - 1; i++) {
            int tmp = 0;
            for (int j = 0; j < partIdx.size(); j++) {
                if (i == partIdx.get(j)) {
                    tmp = 1;
                    break;
                }
            }
            if (tmp == 0) {
                List<Integer> tmpAddIdx = new ArrayList<>();
                tmpAddIdx.add(i);
                tmpAddIdx.addAll(partIdx);
                Collections.sort(tmpAddIdx);
                double dSum = 0.0d;
                int s = tmpAddIdx.size();
                // Starting at -1 makes the first segment begin at 0. For example, cuts [1,3] on 6
                // values give segments (0,1), (2,3) and (4,5).
                int temp = -1;
                for (int j = 0; j < s; j++) {
                    dSum += getD(x, temp + 1, tmpAddIdx.get(j));
                    temp = tmpAddIdx.get(j);
                }
                dSum += getD(x, temp + 1, x.length - 1);
                System.out.println("==================");
                if ((min == -1.0d) || (min > dSum)) {
                    min = dSum;
                    addIdx = tmpAddIdx;
                }
            }
        }
        return addIdx;
    }

    private static int getL(int[] x) {
        double d = -1.0d;
        int j = -1;
        int size = x.length;
        for (int i = 0; i < size - 1; i++) {
            // Scores each split into (0,i) and (i+1,size-1) and returns the i with the least
            // summed deviation. It returns -1 when x has fewer than two values.
            double last = getD(x, i + 1, size - 1);
            double tmp = getD(x, 0, i) + last;
            System.out.println("(0," + i + ")+(" + (i + 1) + "," + (size - 1) + ")=" + tmp);
            if ((d == -1.0d) || (d > tmp)) {
                d = tmp;
                j = i;
            }
        }
        System.out.println("min-----" + j + "----" + d);
        return j;
    }

    private static double getD(int[] x, int start, int end) {
        int m = end + 1 - start;
        // A segment with one value or none has no spread, so its deviation is 0.
        if (m <= 1) {
            System.out.println("下标：(" + start + "," + end + ")");
            System.out.println("D值0.0");
            return 0.0d;
        }
        System.out.println("下标：(" + start + "," + end + ")");
        int sum = 0;
        for (int i = start; i <= end; i++) {
            sum += x[i];
        }
        // Example: 100 and 109 average 104.5, giving 4.5² + 4.5² = 40.5.
        double avg = 1.0d * sum / m;
        double d = 0;
        for (int i = start; i <= end; i++) {
            d += (x[i] - avg) * (x[i] - avg);
        }
        System.out.println("D值" + d);
        return d;
    }
}
