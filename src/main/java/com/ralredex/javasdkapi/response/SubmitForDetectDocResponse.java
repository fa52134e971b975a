/*
 * Adds no fields and carries only the inherited code and message.
 */
package com.ralredex.javasdkapi.response;

public class SubmitForDetectDocResponse extends BaseResponse {
}
