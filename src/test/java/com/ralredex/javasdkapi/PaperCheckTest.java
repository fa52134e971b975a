/*
 * Tests the paper check flow through PaperCheckOpenApiClient against StandInServer.SERVER:
 * counting the characters of a file or a stream, submitting the counted task with a title and
 * author, and two download queries where the first reports checking and the second gives a report
 * link. Other tests cover a detect request built from an MD5-tagged stream, builder checks on task
 * ids, titles and authors, and refusal of unknown tasks.
 */
package com.ralredex.javasdkapi;

import static com.ralredex.javasdkapi.StandInServer.APP_ID;
import static com.ralredex.javasdkapi.StandInServer.PRIVATE_KEY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralredex.javasdkapi.clients.PaperCheckOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadCheckSubmitRequest;
import com.ralredex.javasdkapi.request.PaperCheckDetectRequest;
import com.ralredex.javasdkapi.request.PaperCheckSubmitRequest;
import com.ralredex.javasdkapi.response.DetectDocCharactersResponse;
import com.ralredex.javasdkapi.response.DownloadPaperCheckResponse;
import com.ralredex.javasdkapi.stubs.OpenApiStandIn;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaperCheckTest {
    static final OpenApiStandIn SERVER = StandInServer.SERVER;

    final PaperCheckOpenApiClient client = new PaperCheckOpenApiClient(APP_ID, PRIVATE_KEY);

    static PaperCheckSubmitRequest.Builder submit(int taskId) {
        // A valid submit request with type 1, a title and an author, so each test changes only the
        // field it checks.
        return new PaperCheckSubmitRequest.Builder().setTaskId(taskId).setType(1).setTitle("论文标题").setAuthor("张三");
    }

    static DownloadPaperCheckResponse download(PaperCheckOpenApiClient client, int taskId) {
        return client.excute(new DownloadCheckSubmitRequest.Builder().setTaskId(taskId).bulider());
    }

    @Test
    void countsSubmitsAndReportsPapers(@TempDir Path dir) throws Exception {
        Path paper = Files.write(dir.resolve("paper.txt"), "论文 正文\nhello world\n".getBytes(StandardCharsets.UTF_8));
        // This client's excute takes a DetectDocPageRequest and answers with a
        // DetectDocCharactersResponse.
        DetectDocCharactersResponse byFile = client.excute(new DetectDocPageRequest.Builder().setFile(paper.toFile()).builder());
        assertEquals(ApiCode.OK.getCode(), byFile.getApiCode());
        // 14 equals the non-whitespace characters: 论文 2, 正文 2, hello 5, world 5.
        assertEquals(14, byFile.getCharacters());

        DetectDocCharactersResponse byStream = client.excute(new DetectDocPageRequest.Builder()
                .setFileStream(new ByteArrayInputStream("a b\tc".getBytes(StandardCharsets.UTF_8))).setFileName("short.txt").builder());
        // a b\tc has three non-whitespace characters, space and tab left out; each detection gets
        // its own taskId.
        assertEquals(3, byStream.getCharacters());
        assertNotEquals(byFile.getTaskId(), byStream.getTaskId());

        int taskId = byFile.getTaskId();
        assertEquals(ApiCode.OK.getCode(), client.excute(submit(taskId).bulider()).getApiCode());
        // The first download query after submit must report TRANSLATING with no URL yet, and the
        // second TRANSLATE_COMPLETED.
        DownloadPaperCheckResponse checking = download(client, taskId);
        assertEquals(ApiCode.TRANSLATING.getCode(), checking.getStatus());
        assertNull(checking.getDownloadUrl());
        DownloadPaperCheckResponse done = download(client, taskId);
        assertEquals(ApiCode.TRANSLATE_COMPLETED.getCode(), done.getStatus());
        assertEquals(taskId, done.getTaskId());
        // The report link is fetched with URL.openStream, and the body must name the title, the
        // author and the 14 counted characters.
        try (InputStream in = new URL(done.getDownloadUrl()).openStream()) {
            assertEquals("论文《论文标题》，作者张三，共14字", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void detectRequestKeepsAStreamThatComesWithItsOwnMd5() {
        byte[] paper = "a b".getBytes(StandardCharsets.UTF_8);
        // Building the request reads the stream, and getFileBytes must return the same bytes when
        // the given MD5 matches them.
        assertArrayEquals(paper, new PaperCheckDetectRequest.Builder().setMd5(Md5BytesUtil.md5(paper))
                .setFileStream(new ByteArrayInputStream(paper)).setFileName("short.txt").builder().getFileBytes());
    }

    @Test
    void buildersRefuseBadTaskIdsTitlesAndAuthors() {
        // Each case changes one field of an otherwise valid request: task id 0, a title of 201
        // characters, an empty author; the download builder refuses task id 0 too.
        assertThrows(NullPointerException.class, () -> submit(0).bulider());
        assertThrows(NullPointerException.class, () -> submit(1).setTitle("题".repeat(201)).bulider());
        assertThrows(NullPointerException.class, () -> submit(1).setAuthor("").bulider());
        assertThrows(NullPointerException.class, () -> new DownloadCheckSubmitRequest.Builder().setTaskId(0).bulider());
    }

    @Test
    void unknownTasksAreRefused() {
        // Only the failure is checked, not which ApiCode, for both submit and download of task
        // 99999.
        assertTrue(client.excute(submit(99999).bulider()).getApiCode() != ApiCode.OK.getCode());
        DownloadPaperCheckResponse unknown = download(client, 99999);
        assertTrue(unknown.getApiCode() != ApiCode.OK.getCode());
        assertNull(unknown.getDownloadUrl());
    }
}
