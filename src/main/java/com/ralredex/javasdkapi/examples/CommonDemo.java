/*
 * Writes a byte array to a named file inside a directory by handing both to hutool's FileUtil.
 */
package com.ralredex.javasdkapi.examples;

import cn.hutool.core.io.FileUtil;

import java.io.File;

public class CommonDemo {

    /**
     * 将字节写入目录下的文件，目录不存在时创建
     */
    public static void bytesToFile(byte[] bytes, String dirPath, String fileName) {
        FileUtil.writeBytes(bytes, new File(dirPath, fileName));
    }
}
