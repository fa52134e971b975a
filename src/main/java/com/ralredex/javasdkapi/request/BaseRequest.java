/*
 * Each request subclass implements transToMap to return its parameters in a key-sorted TreeMap.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

abstract public class BaseRequest {
    /**
     * 将此 请求转为 map
     */
    abstract TreeMap<String,Object> transToMap();
}
