/*
 * Tests cover HttpClient's request encoding and error codes, the callback and free rules of a
 * network task, and UserPrefs storage. Each test starts a loopback HttpServer that records the
 * last query, body and token header, and replies with the status and reply fields. A test changes
 * those fields before its request to choose the answer.
 */
package cn.com.draredex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.prefs.UserPrefs;
import cn.com.draredex.www.network.base.HttpClient;
import cn.com.draredex.www.network.base.HttpResult;
import cn.com.draredex.www.network.user.GetVerifyCodeTask;

/** The rules the account jobs rest on: HttpClient, HttpTask's single callback, UserPrefs. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    HttpServer echo;
    String lastQuery, lastBody, lastToken;
    int status = 200;
    String reply = "{\"code\":200}";

    @Before
    public void setUp() throws IOException {
        AppTestSupport.setUp();
        // Port 0 lets the system choose a free port, and client() reads the port back. The handler
        // overwrites the last* fields on each request, so assertions see only the latest request.
        echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastToken = exchange.getRequestHeaders().getFirst("token");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means no response body, so an empty reply arrives
            // with no content.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        echo.start();
    }

    @After
    public void tearDown() {
        echo.stop(0);
    }

    HttpClient client(Map<String, String> params) {
        HttpClient client = new HttpClient();
        client.url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/x";
        // Plain-text media type makes params go out form-encoded.
        client.mediaType = HttpClient.CONTENT_TYPE_TEXT_PLAIN;
        client.params = params;
        return client;
    }

    @Test
    public void getQueryAndPostFormBodies() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "");
        params.put("c", null);
        params.put("d", "x y");
        HttpResult result = client(params).get();
        assertTrue(result.success);
        assertEquals("{\"code\":200}", result.buf);
        // GET drops empty and null values from the query and encodes a space as %20.
        assertEquals("a=1&d=x%20y", lastQuery);

        HttpClient post = client(params);
        post.headers = new LinkedHashMap<>();
        post.headers.put("token", "T");
        post.headers.put("skip", null);
        assertTrue(post.post().success);
        // POST form bodies keep empty and null values as empty strings. A header whose value is
        // null doesn't stop the request, and the token header is sent.
        assertEquals("a=1&b=&c=&d=x%20y", lastBody);
        assertEquals("T", lastToken);
    }

    @Test
    public void codeLoginAnsweredWithoutDataFails() {
        // The echo server answers a code login with code 200 and no data, which must count as a
        // failed login and open no screen.
        cn.com.draredex.www.network.config.NetworkConfig.ROOT_URL = "http://127.0.0.1:" + echo.getAddress().getPort() + "/v1";
        cn.com.draredex.www.app.account.login.LoginActivity login = AccountJobsTest.login();
        login.editMobileView.mobileEditText.setText("13900000000");
        login.agreeAgreementsCheckBox.setChecked(true);
        AppTestSupport.click(login, cn.com.salestaff.www.R.id.vcLogin_Button_EditPasswordFragment);
        login.editVerificationCodeFragment.editVerificationCodeView.vcEdit.setText("123456");
        AppTestSupport.click(login, cn.com.salestaff.www.R.id.login_Button_LoginActivity);
        AppTestSupport.waitUntil(() -> "登录失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void errorCodes() {
        HttpClient other = client(new LinkedHashMap<>());
        other.mediaType = okhttp3.MediaType.get("text/plain;charset=UTF-8");
        // -2 is returned for a media type other than the client's plain-text and JSON constants.
        assertEquals(-2, other.post().code);
        HttpClient json = client(null);
        json.mediaType = HttpClient.CONTENT_TYPE_JSON;
        json.jsonText = "{}";
        // JSON posts send jsonText as it is, even with null params.
        assertTrue(json.post().success);
        assertEquals("{}", lastBody);
        HttpClient badUrl = client(new LinkedHashMap<>());
        badUrl.url = "not a url";
        // -3 is returned for an unparsable URL, and -99 when the server is stopped and the
        // connection fails.
        assertEquals(-3, badUrl.get().code);
        HttpClient refused = client(new LinkedHashMap<>());
        echo.stop(0);
        assertEquals(-99, refused.get().code);
        assertFalse(refused.get().success);
    }

    @Test
    public void statusAndEmptyBodyAreFailures() {
        status = 500;
        reply = "broken";
        HttpResult failed = client(new LinkedHashMap<>()).post();
        // A non-2xx status is returned as the code, with the body as msg.
        assertEquals(500, failed.code);
        assertFalse(failed.success);
        assertEquals("broken", failed.msg);
        status = 200;
        // A 200 answer with an empty body still fails.
        reply = "";
        HttpResult empty = client(new LinkedHashMap<>()).get();
        assertFalse(empty.success);
        assertEquals("response content is empty", empty.msg);
    }

    @Test
    public void taskCallsBackOnceAndNotAfterFree() {
        int[] calls = {0};
        GetVerifyCodeTask task = new GetVerifyCodeTask();
        task.phone = AppTestSupport.newPhone();
        task.type = 1;
        task.callback = (t, entity) -> calls[0]++;
        // The callback runs on the first call only. After free(), a newly set callback is not run
        // either. Without a login, the header map has no token.
        assertEquals(200, task.call().code);
        task.call();
        assertEquals(1, calls[0]);
        task.callback = (t, entity) -> calls[0]++;
        task.free();
        task.call();
        assertEquals(1, calls[0]);
        assertNull(new GetVerifyCodeTask().onBuildHeaderMap().get("token"));
    }

    @Test
    public void userPrefsRules() {
        // A missing key reads as an empty string, and putAll skips null values.
        assertEquals("", UserPrefs.getString("MISSING"));
        Map<String, String> values = new LinkedHashMap<>();
        values.put("USER_NAME", "a");
        values.put("COMPANY", null);
        UserPrefs.putAll(values);
        assertEquals("a", UserPrefs.getString("USER_NAME"));
        assertFalse(UserPrefs.getPrefs().contains("COMPANY"));
        // The profile stays incomplete until COMPANY, LOCATION and WE_CHAT_ID are set as well as
        // USER_NAME.
        assertTrue(UserPrefs.isProfileIncomplete());
        UserPrefs.putString("COMPANY", "b").putString("LOCATION", "c").putString("WE_CHAT_ID", "d").apply();
        assertFalse(UserPrefs.isProfileIncomplete());
        UserPrefs.clear();
        assertTrue(UserPrefs.getPrefs().getAll().isEmpty());
    }
}
