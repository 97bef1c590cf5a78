/*
 * Performs one blocking OkHttp request per call and reports the outcome as an HttpResult instead
 * of throwing. The caller fills the public fields and then calls get() or post(). get() puts
 * params into the query string, while post() puts either params or jsonText into the body,
 * depending on mediaType. Failures are reported through code: -1 when the client cannot be built,
 * -2 when post() gets an unsupported media type, -3 when the request cannot be built, -99 when an
 * exception is thrown during the call or while reading, and the HTTP status otherwise.
 */
package cn.com.draredex.www.network.base;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    public final String TAG = HttpClient.class.getSimpleName();

    /**
     * post() uses this constant only to select a form body; FormBody sends its own
     * application/x-www-form-urlencoded type, so this value never reaches the wire.
     */
    public static final MediaType CONTENT_TYPE_TEXT_PLAIN = MediaType.get(
            "text/plain;charset=UTF-8");
    public static final MediaType CONTENT_TYPE_JSON = MediaType.get(
            "application/json;charset=UTF-8");

    /** 目标url地址 */
    public String url = null;

    /**
     * post() compares by identity, so only CONTENT_TYPE_TEXT_PLAIN or CONTENT_TYPE_JSON are
     * accepted. Any other value, even an equal one, yields code -2.
     */
    public MediaType mediaType = null;

    /** http连接的连接超时时间，单位是秒 */
    public int connectTimeout = 20;

    /** 往服务器写数据的超时时间，单位是秒 */
    public int writeTimeout = 20;

    /** 从服器读数据的超时时间，单位是秒 */
    public int readTimeout = 20;

    /** 请求头 */
    public Map<String, String> headers = null;

    /** 如果请求类型是POST，那么请求体是form，需要此成员；反之，如果是json格式，此成员值应是空 */
    public Map<String, String> params = null;

    /** 如果请求类型是POST，那么请求体是json，需要此成员；反之，如果是form格式，此成员值应是空 */
    public String jsonText = null;

    /**
     * Null values are dropped, and addHeader appends rather than replaces, so each map entry
     * becomes one header line.
     */
    private void addHeaders(Request.Builder builder) {
        if ((headers != null) && !headers.isEmpty()) {
            for (String name : headers.keySet()) {
                String value = headers.get(name);
                if (value != null) {
                    builder.addHeader(name, value);
                }
            }
        }
    }

    /**
     * 当方式是POST且类型是FORM表单时，使用此方法来创建请求体
     */
    private void buildPostRequestWithForm(Request.Builder builder) {
        FormBody.Builder formBuilder = new FormBody.Builder();

        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null values are sent as empty fields, unlike GET, which drops them; a null params
            // map throws in the loop above, and post() reports that as code -3.
            if (Objects.isNull(value)) {
                value = "";
            }
            formBuilder.add(key, value);
        }

        builder.post(formBuilder.build());
    }

    /**
     * 当方式是POST且类型是json格式时，使用此方法来创建请求体
     */
    private void buildPostRequestWithJsonText(Request.Builder builder) {
        // A null jsonText makes create() throw, which post() reports as code -3.
        builder.post(RequestBody.create(jsonText, CONTENT_TYPE_JSON));
    }

    /**
     * 当方式是GET并且类型是FORM时，使用此方法输入有请求的URL
     *
     * @return 以?开头的参数列表，没有参数时为空字符串
     */
    private String buildGetRequestWithForm() {
        // Null or empty values are left out and the others are percent-encoded. Example:
        // {a=1, b="", c="x&y"} gives "?a=1&c=x%26y". Pair order follows the map's iteration order.
        if ((params != null) && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();

            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    builder.append('&').append(key).append('=').append(Uri.encode(value));
                }
            }

            String queryString = builder.toString();
            // Every value was empty, so no bare '?' is returned.
            if (queryString.isEmpty()) {
                return "";
            }
            // substring(1) drops the '&' that was added before the first pair.
            queryString = "?" + queryString.substring(1);
            Log.d(TAG, "buildGetRequestWithForm() returned: " + queryString);

            return queryString;
        }
        return "";
    }

    private OkHttpClient buildOkHttpClient() {
        // A new client is built for each request, with all three timeouts in seconds; a negative
        // timeout makes the builder throw, which is reported as code -1.
        return new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS).readTimeout(readTimeout,
                        TimeUnit.SECONDS).build();
    }

    /**
     * GET请求方式，请求参数拼接在url之后
     *
     * @return HttpResult类型，具体设置什么由开发人员根据情况进行判断
     */
    public HttpResult get() {
        // The query is appended to the url field itself, so afterwards the field holds the full
        // request URL.
        url = url + buildGetRequestWithForm();
        Log.i(TAG, "get: mediaType = " + mediaType);
        // Only header names are logged, so values such as the token stay out of the log.
        Log.i(TAG, "get: headers = " + (headers == null ? null : headers.keySet()));
        Log.i(TAG, "get: url = " + url);

        OkHttpClient client;
        try {
            client = buildOkHttpClient();
        } catch (Exception e) {
            Log.e(TAG, "get: ", e);
            return new HttpResult().setCode(-1).setSuccess(false).setBuf(null).setMsg(
                    "create OkHttpClient's instance failed");
        }

        Request request;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            addHeaders(requestBuilder);
            // An unparseable url makes build() throw, and the method returns code -3.
            request = requestBuilder.url(url).build();

        } catch (Exception e) {
            return new HttpResult().setCode(-3).setSuccess(false).setBuf(null).setMsg(
                    "create Request's instance failed");
        }

        HttpResult r = new HttpResult();
        // try-with-resources closes the response, releasing its connection, on every return path
        // including the catch.
        try (Response response = client.newCall(request).execute()) {
            r.setCode(response.code());
            if (r.code == 200) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // The body is decoded with the platform default charset, and readLine() strips
                    // line breaks, so "{\"a\":1}\n\n" becomes "{\"a\":1}" and multi-line text is
                    // joined without separators before trim().
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(responseBody.byteStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    r.buf = builder.toString().trim();
                    Log.i(TAG, "get: response content: " + r.buf);
                    // A 200 response whose body is only whitespace counts as a failure, but buf
                    // keeps the empty string rather than null.
                    boolean empty = TextUtils.isEmpty(r.buf);
                    r.setSuccess(!empty).setMsg(
                            empty? "response content is empty" : "success");
                    return r;
                }

                // This is reached only when body() is null, so requireNonNull throws and the catch
                // reports code -99 with the NullPointerException text.
                r.setSuccess(false).setBuf(null).setMsg(
                        Objects.requireNonNull(response.body()).string());
                return r;
            }

            // For a non-200 status, code stays the HTTP status and the error body becomes msg; an
            // I/O failure while reading that body switches code to -99.
            r.setSuccess(false).setBuf(null).setMsg(
                    Objects.requireNonNull(response.body()).string());
            return r;
        } catch (Exception e) {
            Log.e(TAG, "get: ", e);
            // Connection errors, timeouts and read errors all end here; r may already hold the
            // HTTP status, which -99 overwrites.
            return r.setCode(-99).setSuccess(false).setBuf(null).setMsg(e.toString());
        }
    }

    /**
     * ResponseBody像字节数组的访问方式是：
     *
     * <pre>
     * byte[] bytes = body.bytes();
     * </pre>
     *
     * 像流一样读取的方式是：
     *
     * <pre>
     * try (InputStream stream = body.byteStream()) {
     *      // Use the stream as desired.
     * }
     * </pre>
     *
     * <p>
     * 或者
     * </p>
     *
     * <pre>
     * BufferedSource source = body.source();
     * </pre>
     */
    public HttpResult post() {
        // Unlike get(), the url is used unchanged and params never go into the query string.
        Log.i(TAG, "post: url = " + url);
        Log.i(TAG, "post: mediaType = " + mediaType);
        Log.i(TAG, "post: headers = " + (headers == null ? null : headers.keySet()));
        Log.i(TAG, "post: params = " + params);

        OkHttpClient client;
        try {
            client = buildOkHttpClient();
        } catch (Exception e) {
            Log.e(TAG, "post: ", e);
            return new HttpResult().setCode(-1).setSuccess(false).setBuf(null).setMsg(
                    "create OkHttpClient's instance failed");
        }

        Request request;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            // TEXT_PLAIN builds a form body from params and JSON builds a body from jsonText; the
            // other field is ignored.
            if (mediaType == CONTENT_TYPE_TEXT_PLAIN) {
                buildPostRequestWithForm(requestBuilder);
            } else if (mediaType == CONTENT_TYPE_JSON) {
                buildPostRequestWithJsonText(requestBuilder);
            } else {
                return new HttpResult().setCode(-2).setSuccess(false).setBuf(
                        null).setMsg("MediaType is null");
            }
            if ((headers != null) && !headers.isEmpty()) {
                addHeaders(requestBuilder);
            }
            request = requestBuilder.build();

        } catch (Exception e) {
            return new HttpResult().setCode(-3).setSuccess(false).setBuf(null).setMsg(
                    "create Request's instance failed");
        }

        HttpResult r = new HttpResult();
        try (Response response = client.newCall(request).execute()) {
            r.setCode(response.code());
            if (r.code == 200) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(responseBody.byteStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    r.buf = builder.toString().trim();
                    Log.i(TAG, "post: response content: " + r.buf);
                    // The body is handled the same way as in get(): lines are joined and trimmed,
                    // and an empty result is reported as unsuccessful.
                    boolean success = !TextUtils.isEmpty(r.buf);
                    r.setSuccess(success).setMsg(
                            success? "success" : "response content is empty");
                    return r;
                }

                r.setSuccess(false).setBuf(null).setMsg(
                        Objects.requireNonNull(response.body()).string());
                return r;
            }

            r.setSuccess(false).setBuf(null).setMsg(
                    Objects.requireNonNull(response.body()).string());
            return r;
        } catch (Exception e) {
            Log.e(TAG, "post: ", e);
            return r.setCode(-99).setSuccess(false).setBuf(null).setMsg(e.toString());
        }
    }
}
