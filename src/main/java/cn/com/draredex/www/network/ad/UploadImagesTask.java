/*
 * Uploads local image files one at a time as multipart form posts and reports the server's replies
 * as a list of strings. startUpload submits the task once to its own single-thread executor. run
 * loops over imgLocalPathList, calling uploadImage with the token header, and hands the Callback
 * the collected results, or null on any exception. callback is cleared when run ends, and
 * stopUpload cancels the future and shuts the executor down.
 */
package cn.com.draredex.www.network.ad;

import android.text.TextUtils;
import android.util.Log;

import cn.com.draredex.www.network.config.NetworkConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 上传岗位推广图片
 */
public class UploadImagesTask implements Runnable {

    public final String TAG = UploadImagesTask.class.getSimpleName();

    public Callback callback;

    public ExecutorService executorService;
    public Future future;

    /**
     * Filled by the caller before startUpload; the constructor starts it empty.
     */
    public List<String> imgLocalPathList;
    /**
     * Sent as the token header on every upload request.
     */
    public String token;

    public interface Callback {

        void onUploadAdImagesTaskResult(UploadImagesTask task, List<String> imgURLList);
    }


    public UploadImagesTask() {
        imgLocalPathList = new LinkedList<>();
    }

    /**
     * 以表单方式上传单个文件，返回服务端响应内容
     */
    private String uploadImage(String urlStr, String filePath) throws Exception {
        Log.d(TAG, "uploadImage() called with: url = [" + urlStr + "], filePath = [" + filePath + "]");
        int connectTimeout = 20;
        int readTimeout = 60;
        int writeTimeout = 60;
        // A new client is built for each file, with a 20-second connect timeout and 60-second read
        // and write timeouts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS).build();
        ConnectionPool pool = client.connectionPool();
        pool.evictAll();
        MediaType type = MediaType.parse("application/octet-stream");

        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(file, type);
        // The file goes in a single form part named file, under the file's own name and a generic
        // octet-stream type.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody).build();    //"file"为表单内request参数的name

        Request request = new Request.Builder()
                .url(urlStr)
                .method("POST", requestBody)
                .addHeader("token", token)
                .build();
        Response response = null;

        String result = "";
        try {
            response = client.newCall(request).execute();
            ResponseBody responseBodyObj = response.body();
            if (responseBodyObj == null) {
                throw new Exception("response body is null");
            }
            // Reads the body in 1024-byte chunks until the stream ends and returns the whole text;
            // a null body throws instead, and on both paths the finally block closes the response.
            BufferedInputStream bis = new BufferedInputStream(responseBodyObj.byteStream());
            StringBuilder stringBuilder = new StringBuilder();
            byte[] b = new byte[1024];
            int len;
            while ((len = bis.read(b)) > 0) {
                stringBuilder.append(new String(b, 0, len, StandardCharsets.UTF_8));
            }

            result = stringBuilder.toString();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return result;
    }

    /**
     * Drops the listener so no result is delivered; the upload itself keeps running.
     */
    public void free() {
        callback = null;
    }

    @Override
    public void run() {
        try {
            // Returns without a callback when the list is null, or when it is empty and a listener
            // is set; an empty list with no listener falls through and uploads nothing.
            if (imgLocalPathList == null
                    || (imgLocalPathList.isEmpty() && callback != null)) {
                Log.w(TAG, "run: ", new Exception("图片为空"));
                return;
            }
            String reqURL = NetworkConfig.getUserUploadImageURL();

            List<String> imgUrlList = new LinkedList<>();
            for (String imgLocalPath : imgLocalPathList) {

                String result = uploadImage(reqURL, imgLocalPath);
                Log.d(TAG, "run: result="+result);
                // 过滤掉失败的请求
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains("\"")) {
                        result = result.replaceAll("\"", "");
                    }
                    imgUrlList.add(result);
                }
            }

            if (callback != null) {
                callback.onUploadAdImagesTaskResult(this, imgUrlList);
            }

        } catch (Exception e) {
            // An exception on any file stops the loop, discards the results gathered so far and
            // reports null.
            Log.e(TAG, "run: ", e);
            if (callback != null) {
                callback.onUploadAdImagesTaskResult(this, null);
            }
        } finally {
            // Clearing the listener here limits delivery to one result per run.
            callback = null;
            Log.i(TAG, "run: finally");
        }
    }

    public void startUpload() {
        // Only the first start creates the executor; later calls do nothing until stopUpload
        // resets it to null.
        synchronized (this) {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
                future = executorService.submit(this);
            }
        }
    }

    public void stopUpload() {
        synchronized (this) {
            if (executorService != null) {
                future.cancel(true);
                executorService.shutdown();
                executorService = null;
            }
        }
    }
}
