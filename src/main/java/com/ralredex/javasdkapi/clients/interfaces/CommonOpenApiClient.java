/*
 * Holds an application id and private key and signs request parameter maps with them.
 * generateCommonParameter adds a nonce and both credentials, hashes the key-sorted pairs into an
 * upper-case MD5 token, and removes the private key before returning.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import cn.hutool.crypto.SecureUtil;

import com.ralredex.javasdkapi.utils.RandomUtil;

import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public abstract class CommonOpenApiClient {
    private String appId;
    private String privateKey;

    /**
     * @param appId      应用编号
     * @param privateKey 应用私钥
     */
    public CommonOpenApiClient(String appId, String privateKey) {
        this.privateKey = privateKey;
        this.appId = appId;
        // StringUtils.isEmpty treats both null and "" as empty. A failed check throws out of the
        // constructor, so no half-built instance escapes, even though the fields are assigned
        // first.
        if (StringUtils.isEmpty(appId)){
            throw new NullPointerException("传入appId为空");
        }
        if (StringUtils.isEmpty(privateKey)){
            throw new NullPointerException("传入privateKey为空");
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * 生成通用参数，appid，token，nonce_str
     */
    public TreeMap<String, Object> generateCommonParameter(TreeMap<String, Object> map) {
        // nonce_str，随机串，获取16位随机字符串
        String nonce_str = RandomUtil.getRandomStr(16);
        map.put("nonce_str", nonce_str);
        map.put("appid", getAppId());
        map.put("privatekey", getPrivateKey());
        //生成token
        StringBuilder result = new StringBuilder();
        // TreeMap iterates its keys in sorted order, so {a=1} yields
        // "a=1&appid=…&nonce_str=…&privatekey=…". Any token key already in the map is hashed too.
        Set<String> set = map.keySet();
        for (String key : set) {
            result.append("&").append(key).append("=").append(map.get(key));
        }
        // Drops only the leading "&" that the first pair added.
        result = new StringBuilder(result.toString().replaceFirst("&", ""));
        String token = SecureUtil.md5(result.toString()).toUpperCase();
        map.put("token", token);
        // Removed after hashing, so the key is covered by the token but not returned with the map.
        // The caller's own map is modified in place.
        map.remove("privatekey");
        return map;
    }

}
