/*
 * Delegates to hutool's RandomUtil, which must be fully qualified because this class has the same
 * simple name.
 */
package com.ralredex.javasdkapi.utils;

public class RandomUtil {

    /**
     * 获取指定长度的随机串，由小写字母和数字组成
     */
    public static String getRandomStr(int length) {
        return cn.hutool.core.util.RandomUtil.randomString(length);
    }
}
