package com.ralredex.javasdkapi.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Shared Jackson mapper. Replies may hold fields the target class lacks, so unknown properties
 * are skipped instead of failing the read.
 */
public class JsonUtil {

    public static ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
}
