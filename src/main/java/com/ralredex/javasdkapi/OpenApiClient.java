/*
 * Combines the eight per-service client interfaces into one contract, so a single object can serve
 * every translation, conversion, OCR, voice and account call. DefaultOpenApiClient implements it
 * by delegating each method to a matching service client.
 */
package com.ralredex.javasdkapi;

import com.ralredex.javasdkapi.clients.interfaces.IAccountApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IAudioTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IDocConvertOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IDocTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IImageOcrOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IImageTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IOnlineVoiceTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.ITextTransOpenApiClient;

public interface OpenApiClient extends IImageTransOpenApiClient, IAccountApiClient,
        IImageOcrOpenApiClient, IOnlineVoiceTransOpenApiClient, IDocConvertOpenApiClient, IAudioTransOpenApiClient ,IDocTransOpenApiClient,ITextTransOpenApiClient{
}
