package com.ralredex.javasdkapi.utils;

import cn.hutool.core.io.IoUtil;

import java.io.InputStream;

public class InputStreamUtil {

    /**
     * Reads the whole stream and closes it. A read failure is thrown unchecked, as hutool's
     * IORuntimeException.
     */
    public static byte[] transToBytes(InputStream inputStream) {
        return IoUtil.readBytes(inputStream);
    }
}
