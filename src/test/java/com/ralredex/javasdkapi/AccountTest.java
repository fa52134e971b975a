/*
 * Tests the account client: the signature that generateCommonParameter adds, balance queries
 * through DefaultOpenApiClient against StandInServer.SERVER, refusal of a missing type and of bad
 * credentials, and the timeout of a form post to a socket that never answers. The tests share the
 * static SERVER, whose balance() is the value every successful response must match.
 */
package com.ralredex.javasdkapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.ralredex.javasdkapi.clients.AccountsOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.request.GetAccountRequest;
import com.ralredex.javasdkapi.response.GetAccountResponse;
import com.ralredex.javasdkapi.stubs.OpenApiStandIn;
import com.ralredex.javasdkapi.utils.HttpUtil;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class AccountTest {
    static final OpenApiStandIn SERVER = StandInServer.SERVER;

    static GetAccountRequest type(int type) {
        return new GetAccountRequest.Builder().setType(type).builder();
    }

    @Test
    void signsSortedParametersWithThePrivateKeyAndLeavesTheKeyOut() throws Exception {
        AccountsOpenApiClient client = new AccountsOpenApiClient("app", "secret");
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("type", 2);
        map.put("b", "x");
        TreeMap<String, Object> signed = client.generateCommonParameter(map);

        String nonce = (String) signed.get("nonce_str");
        assertEquals(16, nonce.length());
        assertEquals("app", signed.get("appid"));
        assertFalse(signed.containsKey("privatekey"));
        // The expected signed text joins every key, privatekey included, as key=value pairs with &
        // in sorted order: appid, b, nonce_str, privatekey, type. Its MD5 must equal token, while
        // privatekey itself must not appear in the returned map.
        String text = "appid=app&b=x&nonce_str=" + nonce + "&privatekey=secret&type=2";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero digits, so %032X pads the hex back to 32 uppercase
        // characters.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), signed.get("token"));
    }

    @Test
    void defaultClientReturnsTheBalanceForEachTypeAsked() {
        DefaultOpenApiClient client = new DefaultOpenApiClient(StandInServer.APP_ID, StandInServer.PRIVATE_KEY);
        // Types 1 and 2 must each come back as the deductType, with the same balance for both.
        for (int type : new int[]{1, 2}) {
            GetAccountResponse response = client.excute(type(type));
            assertEquals(ApiCode.OK.getCode(), response.getApiCode());
            assertEquals(type, response.getDeductType());
            assertEquals(SERVER.balance(), response.getBalance());
        }
    }

    @Test
    void refusesRequestsWithoutTypeOrWithWrongCredentials() {
        assertThrows(NullPointerException.class, () -> new GetAccountRequest.Builder().builder());

        GetAccountResponse wrongKey = new DefaultOpenApiClient(StandInServer.APP_ID, "wrong").excute(type(1));
        assertEquals(ApiCode.NO_ACCESS.getCode(), wrongKey.getApiCode());
        assertNull(wrongKey.getBalance());

        GetAccountResponse unknownApp = new DefaultOpenApiClient("other-app", StandInServer.PRIVATE_KEY).excute(type(1));
        assertEquals(ApiCode.NO_APPLICATION.getCode(), unknownApp.getApiCode());
    }

    @Test
    void aFormPostToAServerThatNeverAnswersGivesUpAfterItsTimeout() throws Exception {
        // A loopback socket with backlog 1 that never calls accept: the connection can queue but
        // nothing ever replies, so the post has to end on its own timeout. The 20 second limit
        // fails the test if it hangs, and an empty string is what post must return then.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/TranslateApi/api/getAccount";
            assertEquals("", assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new HttpUtil().post(url, new TreeMap<>())));
        }
    }
}
