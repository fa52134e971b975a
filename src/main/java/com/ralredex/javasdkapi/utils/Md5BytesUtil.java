/*
 * Computes the MD5 digest of a byte array as a hex string through Hutool's SecureUtil, reading the
 * bytes through an in-memory stream.
 */
package com.ralredex.javasdkapi.utils;

import cn.hutool.crypto.SecureUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class Md5BytesUtil {

    public static String md5(byte[] bytes) {
        // A null array throws NullPointerException here.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        String md5 = SecureUtil.md5(byteArrayInputStream);
        try {
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return md5;
    }

}
