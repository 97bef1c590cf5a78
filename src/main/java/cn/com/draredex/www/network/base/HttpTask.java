/*
 * Base class for one-shot HTTP requests run on an ExecutorService. Subclasses supply the URL, the
 * entity class and the callback dispatch, and may override the header, parameter and media-type
 * hooks. call() feeds those hooks into a new HttpClient, parses the body with Gson and hands the
 * entity to the callback. The callback and future fields, guarded by this task's lock, tie
 * start(), stop(), free() and call() together.
 */
package cn.com.draredex.www.network.base;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import okhttp3.MediaType;

/**
 * Http 请求任务的抽象父类
 */
public abstract class HttpTask<V, _Callback> implements Callable<V> {
    public static final String GET = "GET";
    public static final String POST = "POST";

    /** token 令牌需要放在请求的 header 头下，并且统一为 token */
    public String token;

    /** 日志标签，为当前子类的简单类名 */
    public final String TAG = getClass().getSimpleName();

    public _Callback callback;
    public Future future;

    /**
     * Any value other than exactly POST is sent with get().
     */
    public String method = POST;

    @Override
    public V call(){
        HttpClient client = new HttpClient();
        client.url = onGetURL();
        client.mediaType = onGetMediaType();
        client.params = onBuildParamMap();
        client.headers = onBuildHeaderMap();
        Log.d(TAG, "call: method=" + method);
        HttpResult result = POST.equals(method)? client.post() : client.get();
        // 将响应内容解析为实体
        V entity = new Gson().fromJson(result.buf, onGetEntityClass());
        Log.d(TAG, "call: entity: " + entity);

        synchronized (this) {
            if (callback != null) {
                _Callback cb = callback;
                // Clearing the field before dispatch makes delivery one-shot; because the callback
                // runs under the lock, free(), start() and stop() on other threads wait until it
                // returns.
                callback = null;
                executeCallback(cb, entity);
            }
            return entity;
        }
    }

    /**
     * 执行回调，由 {@link HttpTask#call()} 方法在同步块中调用，视实现情况，决定采用什么方法来传递其拿到的实体
     *
     * @param callback 执行回调的目标
     * @param entity   当前任务回传的实体
     */
    public abstract void executeCallback(_Callback callback, V entity);

    /**
     * 释放当前任务内引用的对象，目标是为了避免可能导致的内存泄漏
     */
    public void free(){
        synchronized (this) {
            callback = null;
        }
    }

    /**
     * 构造请求头键值对，token 不为空时加入 token
     */
    public Map<String, String> onBuildHeaderMap(){
        Map<String, String> map = new HashMap<>();
        if (token != null) {
            map.put("token", token);
        }
        return map;
    }

    /** 构造请求参数键值对 */
    public Map<String, String> onBuildParamMap(){
        return new HashMap<>();
    }

    public MediaType onGetMediaType(){
        return HttpClient.CONTENT_TYPE_TEXT_PLAIN;
    }

    /** 获取当前实现类真实实体的 class 字节码对象，防止类型擦除效应，方便对原始数据的解析 */
    public abstract Class<V> onGetEntityClass();

    /** 获取当前实现 Callable 接口的请求 URL 地址 */
    public abstract String onGetURL();

    /** 启动当前任务的执行 */
    public void start(ExecutorService executorService){
        synchronized (this) {
            if (future == null) {
                // Submits only while future is null; after stop() clears it, start() can submit
                // again.
                future = executorService.submit(this);
            }
        }
    }

    /** 停止当前任务的执行 */
    public void stop(){
        synchronized (this) {
            if (future != null) {
                // cancel(true) interrupts a running call() but leaves callback set, so a call
                // already past the request can still deliver unless free() is called.
                future.cancel(true);
                future = null;
            }
        }
    }
}
