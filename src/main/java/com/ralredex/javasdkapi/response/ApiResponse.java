package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * The service's reply body: {"code":…,"msg":…,"data":…}. Clients read it as the raw class, so data
 * holds whatever Jackson built from the JSON: a map, an Integer or a String.
 */
@Data
public class ApiResponse<T> {
    private Integer code;
    private String msg;
    private T data;
}
