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
        list = new ArrayList<>();
        begin = DateUtils.getTodayBegin();
        Map<String, Object> map;
        int size = 0x120;
        for (int i = 0; i < size; i++) {
            map = new HashMap<>();
            // 每 5 分钟一个时间点
            Date date = new Date(begin.getTime() + 0x1e * 0xa * 0x3e8 * i);
            map.put("key", DateUtils.getStringDate(date, DatePattern.HHMM));
            // Hutool's randomInt excludes the upper bound, so values fall in 20..29.
            map.put("value", RandomUtil.randomInt(0x14, 0x1e));
            list.add(map);
        }
    }

    public static void main(String[] args) {
        int[] x = {0x64, 0x6d, 0x6f, 0x73, 0x9c, 0xbd, 0xe7, 0x123, 0x12e, 0xe8, 0xb4, 0xb2, 0xa5, 0xb1, 0xb8, 0xc1, 0x100, 0x130, 0x13d, 0x108, 0xc4, 0x8f, 0x6d, 0x6e};
        System.out.println(x.length);
        int n = 0x4;
        System.out.println(fisherCut(x, n));
    }

    /**
     * Greedy split of x into n + 1 segments. Each round keeps the earlier cuts and adds the one
     * index that gives the smallest total within-segment squared deviation. Returns n sorted
     * indices, each the last element of a segment. n <= 0 returns an empty list.
     */
    public static List<Integer> fisherCut(int[] x, int n) {
        // Only indices 0..length-2 can be cuts, so more than length-1 rounds would run out of
        // candidates.
        Assert.isTrue(x.length > n, "分割段数有误：" + n);
        int m = 0x0;
        List<Integer> dlist = new ArrayList<>();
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
        // -1 marks "no candidate yet". Real sums are never negative.
        double min = -1;
        List<Integer> addIdx = new ArrayList<>();
        int size = x.length;
        // The last index is never a cut, since the final segment would then be empty.
        for (int i = 0x0; i < size - 1; i++) {
            int tmp = 0x0;
            for (int j = 0; j < partIdx.size(); j++) {
                if (i == partIdx.get(j)) {
                    tmp = 0x1;
                    break;
                }
            }
            if (tmp == 0x0) {
                List<Integer> tmpAddIdx = new ArrayList<>();
                tmpAddIdx.add(i);
                tmpAddIdx.addAll(partIdx);
                Collections.sort(tmpAddIdx);
                double dSum = 0.0d;
                int s = tmpAddIdx.size();
                // Segments are [previous cut + 1, cut]. For example, cuts {2, 5} over 8 values
                // give [0,2], [3,5] and [6,7].
                int temp = -0x1;
                for (int j = 0x0; j < s; j++) {
                    dSum += getD(x, temp + 0x1, tmpAddIdx.get(j));
                    temp = tmpAddIdx.get(j);
                }
                dSum += getD(x, temp + 0x1, x.length - 0x1);
                System.out.println("==================");
                // The strict comparison keeps the lowest index on ties.
                if ((min == -1.0d) || (min > dSum)) {
                    min = dSum;
                    addIdx = tmpAddIdx;
                }
            }
        }
        // The list is empty if every index was already taken, and that drops partIdx entirely.
        return addIdx;
    }

    /**
     * Finds the best single split into [0, j] and [j + 1, end]. Returns -1 when x has fewer than
     * two values.
     */
    private static int getL(int[] x) {
        double d = -1.0d;
        int j = -0x1;
        int size = x.length;
        for (int i = 0x0; i < size - 0x1; i++) {
            double last = getD(x, i + 0x1, size - 0x1);
            double tmp = getD(x, 0, i) + last;
            System.out.println("(0," + i + ")+(" + (i + 0x1) + "," + (size - 0x1) + ")=" + tmp);
            if ((d == -1.0d) || (d > tmp)) {
                d = tmp;
                j = i;
            }
        }
        System.out.println("min-----" + j + "----" + d);
        return j;
    }

    /**
     * Sum of squared deviations from the mean over x[start..end] inclusive. For example, {1, 3}
     * has mean 2 and gives 2.0. Zero or one element gives 0.
     */
    private static double getD(int[] x, int start, int end) {
        int m = end + 0x1 - start;
        if (m <= 0x1) {
            System.out.println("下标：(" + start + "," + end + ")");
            System.out.println("D值0.0");
            return 0.0d;
        }
        System.out.println("下标：(" + start + "," + end + ")");
        int sum = 0x0;
        for (int i = start; i <= end; i++) {
            sum += x[i];
        }
        double avg = 1.0d * sum / m;
        double d = 0x0;
        for (int i = start; i <= end; i++) {
            d += (x[i] - avg) * (x[i] - avg);
        }
        System.out.println("D值" + d);
        return d;
    }
}
