/*
 * Tests document translation, page detection, conversion and download against
 * StandInServer.SERVER, through DefaultOpenApiClient, DocTransOpenApiClient and
 * DocConvertOpenApiClient. Each task goes from upload to progress queries to download: finish
 * expects the task's first progress query to report translating and the second completed before it
 * downloads. Failure paths use CannedHttpUtil to force an I/O error or an empty download, and the
 * last test checks the codes for a wrong MD5, unknown tids and a download made too early.
 */
package com.ralredex.javasdkapi;

import static com.ralredex.javasdkapi.StandInServer.APP_ID;
import static com.ralredex.javasdkapi.StandInServer.PRIVATE_KEY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralredex.javasdkapi.clients.DocConvertOpenApiClient;
import com.ralredex.javasdkapi.clients.DocTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IDocConvertOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.request.ConvertRequest;
import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.request.SubmitForDetectDocRequest;
import com.ralredex.javasdkapi.request.UploadTransRequest;
import com.ralredex.javasdkapi.response.ConvertResponse;
import com.ralredex.javasdkapi.response.DetectDocPageResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;
import com.ralredex.javasdkapi.response.UploadTransResponse;
import com.ralredex.javasdkapi.stubs.OpenApiStandIn;
import com.ralredex.javasdkapi.utils.IHttpUtil;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocTest {
    static final OpenApiStandIn SERVER = StandInServer.SERVER;

    /**
     * A minimal PDF whose page tree has Count 2 and two Page objects; ISO-8859-1 maps each
     * character to one byte, so the array is exactly this text. Detection must report 2 pages for
     * it, and translation must return the bytes unchanged.
     */
    static final byte[] TWO_PAGE_PDF = ("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
            + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type/Page /Parent 1 0 R >> endobj\n%%EOF\n")
            .getBytes(StandardCharsets.ISO_8859_1);

    /**
     * JUnit makes a new test instance per test method, so each test gets its own client.
     */
    final DefaultOpenApiClient client = new DefaultOpenApiClient(APP_ID, PRIVATE_KEY);

    /**
     * JUnit supplies a fresh temporary directory, which file() uses to write upload sources.
     */
    @TempDir
    Path dir;

    File file(String name, byte[] bytes) throws IOException {
        return Files.write(dir.resolve(name), bytes).toFile();
    }

    static UploadTransRequest.Builder upload() {
        return new UploadTransRequest.Builder().setFrom("en").setTo("zh");
    }

    static QueryTransProgressResponse progress(IDocConvertOpenApiClient client, int tid) {
        return client.excute(new QueryTransProgressRequest.Builder().setTid(tid).builder());
    }

    static DownloadFileResponse download(IDocConvertOpenApiClient client, int tid) {
        // Downloads with dtype 3, the value every download in these tests uses.
        return client.excute(new DownloadFileRequest.Builder().setTid(tid).setDtype(3).builder());
    }

    /**
     * Polls the task to 314 (翻译完成) and downloads its result.
     */
    static DownloadFileResponse finish(IDocConvertOpenApiClient client, int tid) {
        // Two queries in a row: the first must report TRANSLATING and the second
        // TRANSLATE_COMPLETED, and the completed reply must echo the tid.
        assertEquals(ApiCode.TRANSLATING.getCode(), progress(client, tid).getStatus());
        QueryTransProgressResponse done = progress(client, tid);
        assertEquals(ApiCode.TRANSLATE_COMPLETED.getCode(), done.getStatus());
        assertEquals(tid, done.getTid());
        DownloadFileResponse response = download(client, tid);
        assertEquals(ApiCode.OK.getCode(), response.getApiCode());
        return response;
    }

    @Test
    void translatesAnUploadedFileAndAnUploadedStream() throws IOException {
        // Line breaks survive the round trip: the two lines must come back as 你好 世界 and 读 a 书,
        // with .txt as the type and en as the detected language.
        File notes = file("notes.txt", "hello world\nread a book\n".getBytes(StandardCharsets.UTF_8));
        UploadTransResponse byFile = client.excute(upload().setFile(notes).builder());
        assertEquals(ApiCode.OK.getCode(), byFile.getApiCode());
        assertTrue(byFile.getTid() > 0);
        DownloadFileResponse translated = finish(client, byFile.getTid());
        assertEquals("你好 世界\n读 a 书\n", new String(translated.getBytes(), StandardCharsets.UTF_8));
        assertEquals(".txt", translated.getDocType());
        assertEquals("en", translated.getDetectLanguage());

        // The stream goes up through DocTransOpenApiClient, but finish queries through the default
        // client, so a tid from one client must work with the other.
        DocTransOpenApiClient docClient = new DocTransOpenApiClient(APP_ID, PRIVATE_KEY);
        UploadTransResponse byStream = docClient.excute(upload()
                .setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf").builder());
        DownloadFileResponse pdf = finish(client, byStream.getTid());
        // PDF content must come back byte for byte, unlike the translated text file.
        assertArrayEquals(TWO_PAGE_PDF, pdf.getBytes());
        assertEquals(".pdf", pdf.getDocType());
    }

    @Test
    void detectsPagesThenTranslatesOnSubmit() {
        // Page detection returns a tid that SubmitForDetectDocRequest later starts translating,
        // with the languages de and zh given only at submit time.
        DetectDocPageResponse detected = client.excute(new DetectDocPageRequest.Builder()
                .setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf").builder());
        assertEquals(ApiCode.OK.getCode(), detected.getApiCode());
        assertEquals(2, detected.getPageCount());

        assertEquals(ApiCode.OK.getCode(), client.excute(new SubmitForDetectDocRequest.Builder()
                .setTid(detected.getTid()).setFrom("de").setTo("zh").builder()).getApiCode());
        DownloadFileResponse response = finish(client, detected.getTid());
        assertArrayEquals(TWO_PAGE_PDF, response.getBytes());
        // The detected language reported is the from given at submit, de.
        assertEquals("de", response.getDetectLanguage());
    }

    @Test
    void convertsAndDownloadsThroughTheDocumentEndpoints() throws IOException {
        byte[] report = "hello report".getBytes(StandardCharsets.UTF_8);
        DocConvertOpenApiClient convertClient = new DocConvertOpenApiClient(APP_ID, PRIVATE_KEY);
        // The converted task then takes the same progress and download steps through the convert
        // client itself, seen as an IDocConvertOpenApiClient.
        int tid = convertClient.excute(new ConvertRequest.Builder().setFile(file("report.docx", report))
                .setFrom("zh").setConversionFormat(-8).builder()).getTid();
        assertTrue(tid > 0);
        DownloadFileResponse response = finish(convertClient, tid);
        assertArrayEquals(report, response.getBytes());
        assertEquals(".docx", response.getDocType());
    }

    @Test
    void sendsAStreamThatComesWithItsOwnMd5() {
        // The MD5 is computed from the same bytes, so it matches; each request gets a new
        // ByteArrayInputStream because a stream already read has no bytes left.
        String md5 = Md5BytesUtil.md5(TWO_PAGE_PDF);
        UploadTransResponse uploaded = client.excute(upload().setMd5(md5)
                .setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf").builder());
        assertArrayEquals(TWO_PAGE_PDF, finish(client, uploaded.getTid()).getBytes());

        DetectDocPageResponse detected = client.excute(new DetectDocPageRequest.Builder().setMd5(md5)
                .setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf").builder());
        assertEquals(2, detected.getPageCount());

        ConvertResponse converted = new DocConvertOpenApiClient(APP_ID, PRIVATE_KEY).excute(new ConvertRequest.Builder()
                .setMd5(md5).setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf")
                .setFrom("en").setConversionFormat(-8).builder());
        assertEquals(ApiCode.OK.getCode(), converted.getApiCode());
    }

    @Test
    void reportsAFailedUploadOfBytesOrDownloadAsSystemError() {
        // A failed download comes back from HttpFileUtil with neither bytes nor a body, as here.
        IHttpUtil failing = new CannedHttpUtil(null) {
            @Override
            public String post(String url, TreeMap<String, Object> parameters, byte[] fileContent, String fileName) throws IOException {
                throw new IOException("connection reset");
            }
        };
        // Detection and conversion from a stream must both report SYSTEM_ERROR instead of throwing
        // when the post fails.
        DetectDocPageResponse detected = new DocTransOpenApiClient(APP_ID, PRIVATE_KEY, failing).excute(new DetectDocPageRequest.Builder()
                .setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf").builder());
        assertEquals(ApiCode.SYSTEM_ERROR.getCode(), detected.getApiCode());

        ConvertResponse converted = new DocConvertOpenApiClient(APP_ID, PRIVATE_KEY, failing).excute(new ConvertRequest.Builder()
                .setFileStream(new ByteArrayInputStream(TWO_PAGE_PDF)).setFileName("paper.pdf")
                .setFrom("en").setConversionFormat(-8).builder());
        assertEquals(ApiCode.SYSTEM_ERROR.getCode(), converted.getApiCode());

        // The download gets an HttpFileResponse with neither body nor bytes, which must map to
        // SYSTEM_ERROR as well.
        DownloadFileResponse downloaded = new DocTransOpenApiClient(APP_ID, PRIVATE_KEY, failing).excute(new DownloadFileRequest.Builder()
                .setTid(1).setDtype(3).builder());
        assertEquals(ApiCode.SYSTEM_ERROR.getCode(), downloaded.getApiCode());
    }

    @Test
    void reportsWrongMd5UnknownTidsAndUnfinishedTasks() throws IOException {
        File notes = file("notes.txt", "hello".getBytes(StandardCharsets.UTF_8));
        // An MD5 that does not match the file's bytes gives MD5NOTMATCH and leaves tid at 0.
        UploadTransResponse wrongMd5 = client.excute(upload().setFile(notes).setMd5("0123456789abcdef0123456789abcdef").builder());
        assertEquals(ApiCode.MD5NOTMATCH.getCode(), wrongMd5.getApiCode());
        assertEquals(0, wrongMd5.getTid());

        // For a tid the server does not know, as 99999 here, both progress and submit report
        // TRANSLATE_NOT_EXISTS in the api code rather than throwing.
        assertEquals(ApiCode.TRANSLATE_NOT_EXISTS.getCode(), progress(client, 99999).getApiCode());
        assertEquals(ApiCode.TRANSLATE_NOT_EXISTS.getCode(), client.excute(new SubmitForDetectDocRequest.Builder()
                .setTid(99999).setFrom("en").setTo("zh").builder()).getApiCode());

        int tid = client.excute(upload().setFile(notes).builder()).getTid();
        // A download made before any progress query finds the task still translating: no bytes,
        // and TRANSLATING as the api code.
        DownloadFileResponse early = download(client, tid);
        assertNull(early.getBytes());
        assertEquals(ApiCode.TRANSLATING.getCode(), early.getApiCode());

        // Without a file or a stream the upload builder throws NullPointerException.
        assertThrows(NullPointerException.class, () -> upload().builder());
    }
}
