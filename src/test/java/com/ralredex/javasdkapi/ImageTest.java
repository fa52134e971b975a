/*
 * Tests image translation and OCR against StandInServer.SERVER through DefaultOpenApiClient,
 * ImageTransOpenApiClient and ImageOcrOpenApiClient. The translate helper runs the whole path for
 * one image: upload, two progress queries that must read status 1 then 0, and a download that must
 * return the uploaded bytes. Images are blank PNGs drawn with ImageIO at chosen sizes, so OCR text
 * can be checked against width and height; the other tests cover MD5-tagged streams, non-image
 * bytes, a wrong MD5, unknown tids and a download with no body.
 */
package com.ralredex.javasdkapi;

import static com.ralredex.javasdkapi.StandInServer.APP_ID;
import static com.ralredex.javasdkapi.StandInServer.PRIVATE_KEY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralredex.javasdkapi.clients.ImageOcrOpenApiClient;
import com.ralredex.javasdkapi.clients.ImageTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IImageTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.request.DownloadImageRequest;
import com.ralredex.javasdkapi.request.OcrUploadTransRequest;
import com.ralredex.javasdkapi.request.QueryTransImageProgressRequest;
import com.ralredex.javasdkapi.request.UploadTransImageRequest;
import com.ralredex.javasdkapi.response.DownloadImageResponse;
import com.ralredex.javasdkapi.response.OcrImageUploadResponse;
import com.ralredex.javasdkapi.response.UploadTransImageResponse;
import com.ralredex.javasdkapi.stubs.OpenApiStandIn;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageTest {
    static final OpenApiStandIn SERVER = StandInServer.SERVER;

    final DefaultOpenApiClient client = new DefaultOpenApiClient(APP_ID, PRIVATE_KEY);

    @TempDir
    Path dir;

    /**
     * Draws an all-black RGB image of the given size and encodes it as PNG in memory; the size is
     * stored in the PNG header, so different sizes give different bytes.
     */
    static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    File file(String name, byte[] bytes) throws IOException {
        return Files.write(dir.resolve(name), bytes).toFile();
    }

    static UploadTransImageRequest.Builder upload() {
        return new UploadTransImageRequest.Builder().setFrom("en").setTo("zh");
    }

    static Integer status(IImageTransOpenApiClient client, int tid) {
        return client.excute(new QueryTransImageProgressRequest.Builder().setTid(tid).builder()).getStatus();
    }

    static DownloadImageResponse download(IImageTransOpenApiClient client, int tid) {
        return client.excute(new DownloadImageRequest.Builder().setTid(tid).builder());
    }

    static void translate(IImageTransOpenApiClient client, UploadTransImageRequest request, byte[] image) {
        UploadTransImageResponse uploaded = client.excute(request);
        assertEquals(ApiCode.OK.getCode(), uploaded.getApiCode());
        assertTrue(uploaded.getTid() > 0);
        // Status codes follow QueryTransImageProgressResponse: the first query must read 1
        // (translating) and the second 0 (success).
        assertEquals(1, status(client, uploaded.getTid()));
        assertEquals(0, status(client, uploaded.getTid()));
        DownloadImageResponse response = download(client, uploaded.getTid());
        assertEquals(ApiCode.OK.getCode(), response.getApiCode());
        // The translated image must equal the upload byte for byte.
        assertArrayEquals(image, response.getBytes());
    }

    @Test
    void translatesAnUploadedFileAndAnUploadedStream() throws IOException {
        byte[] first = png(8, 6);
        translate(client, upload().setFile(file("first.png", first)).builder(), first);

        byte[] second = png(3, 5);
        // The second image goes up as a stream through ImageTransOpenApiClient, which the helper
        // accepts as an IImageTransOpenApiClient just like the default client.
        translate(new ImageTransOpenApiClient(APP_ID, PRIVATE_KEY),
                upload().setFileStream(new ByteArrayInputStream(second)).setFileName("second.png").builder(), second);
    }

    @Test
    void readsTheTextOfImagesOfDifferentSizes() throws IOException {
        // OCR of a 20 by 10 image must yield one line whose text states the width and height, so
        // wordsResult holds one map under the key words.
        OcrImageUploadResponse wide = client.excute(new OcrUploadTransRequest.Builder()
                .setFile(file("wide.png", png(20, 10))).setFrom("zh").builder());
        assertEquals(ApiCode.OK.getCode(), wide.getApiCode());
        assertEquals(1, wide.getWordsResultNum());
        assertEquals(Collections.singletonList(Collections.singletonMap("words", "图片宽20像素，高10像素")), wide.getWordsResult());

        // A 4 by 30 stream through ImageOcrOpenApiClient gives the same shape of result with its
        // own size in the text.
        OcrImageUploadResponse tall = new ImageOcrOpenApiClient(APP_ID, PRIVATE_KEY).excute(new OcrUploadTransRequest.Builder()
                .setFileStream(new ByteArrayInputStream(png(4, 30))).setFileName("tall.png").setFrom("zh").builder());
        assertEquals(Collections.singletonList(Collections.singletonMap("words", "图片宽4像素，高30像素")), tall.getWordsResult());
    }

    @Test
    void sendsAStreamThatComesWithItsOwnMd5() throws IOException {
        byte[] image = png(6, 4);
        // The MD5 comes from the same bytes, so it matches; the translation and OCR requests each
        // get a new stream because a stream already read has no bytes left.
        String md5 = Md5BytesUtil.md5(image);
        translate(client, upload().setMd5(md5).setFileStream(new ByteArrayInputStream(image)).setFileName("given.png").builder(), image);

        OcrImageUploadResponse ocr = client.excute(new OcrUploadTransRequest.Builder().setMd5(md5)
                .setFileStream(new ByteArrayInputStream(image)).setFileName("given.png").setFrom("zh").builder());
        assertEquals(Collections.singletonList(Collections.singletonMap("words", "图片宽6像素，高4像素")), ocr.getWordsResult());
    }

    @Test
    void reportsBytesThatAreNoImageWrongMd5AndUnknownTids() throws IOException {
        // Bytes that do not decode as an image give PARSING_FAILED and tid 0, even with a .png
        // name.
        UploadTransImageResponse notImage = client.excute(upload()
                .setFileStream(new ByteArrayInputStream("not an image".getBytes())).setFileName("fake.png").builder());
        assertEquals(ApiCode.PARSING_FAILED.getCode(), notImage.getApiCode());
        assertEquals(0, notImage.getTid());

        // A wrong MD5 on a real image is reported as MD5NOTMATCH rather than as a parsing error.
        UploadTransImageResponse wrongMd5 = client.excute(upload()
                .setFile(file("image.png", png(2, 2))).setMd5("0123456789abcdef0123456789abcdef").builder());
        assertEquals(ApiCode.MD5NOTMATCH.getCode(), wrongMd5.getApiCode());

        assertEquals(ApiCode.TRANSLATE_NOT_EXISTS.getCode(),
                client.excute(new QueryTransImageProgressRequest.Builder().setTid(99999).builder()).getApiCode());
        // A download of an unknown tid reports TRANSLATE_NOT_EXISTS, as the progress query does.
        DownloadImageResponse unknown = download(client, 99999);
        assertEquals(ApiCode.TRANSLATE_NOT_EXISTS.getCode(), unknown.getApiCode());

        // The builder throws NullPointerException because to was never set, even though from and a
        // stream are given.
        assertThrows(NullPointerException.class, () -> new UploadTransImageRequest.Builder().setFrom("en")
                .setFileStream(new ByteArrayInputStream(new byte[1])).setFileName("image.png").builder());
    }

    @Test
    void reportsAFailedDownloadAsSystemError() {
        // A failed download comes back from HttpFileUtil with neither bytes nor a body, as here.
        assertEquals(ApiCode.SYSTEM_ERROR.getCode(), download(new ImageTransOpenApiClient(APP_ID, PRIVATE_KEY, new CannedHttpUtil(null)), 1).getApiCode());
    }
}
