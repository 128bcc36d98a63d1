/*
 * Shares one time-seeded Random; nextInt(n) returns 0 to n-1 and throws if n is not positive.
 */
package com.zaldetia.tapbaselib.utils;

import java.util.Date;
import java.util.Random;

//随机类

public class RandomUtil {
    public static Random random = new Random(new Date().getTime()); //设置种子数
    public static int nextInt(int n) {
        return random.nextInt(n);
    }
}
