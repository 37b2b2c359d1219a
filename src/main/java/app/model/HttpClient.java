/*
 * Runs plain GET requests on one shared OkHttp client and returns their results on the main
 * thread. request queues a no-cache call. OkHttp calls back on its own worker thread, and
 * deliverSuccess or deliverFailure repost the result through a main-looper Handler.
 * ResponseCallback.onResult therefore always runs on the main thread, with 1 and the body, or 0
 * and an error text.
 */
package app.model;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * Bound to the main looper, so every posted result runs on the UI thread.
     */
    private Handler handler;
    private static HttpClient instance = new HttpClient();
    /**
     * Holds only the most recent request and call; each request overwrites them.
     */
    private Request request;
    private Call call;
    private final static MediaType MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Shared by all requests. It retries failed connections and allows 60 s to connect, 100 s to
     * read and 60 s to write.
     */
    private final static OkHttpClient CLIENT = new OkHttpClient.Builder().retryOnConnectionFailure(true)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private HttpClient() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The instance is created eagerly when the class loads, so the null branch only guards against
     * it having been cleared.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * noCache makes OkHttp revalidate with the server instead of serving a stored response.
     */
    public void request(String url, final ResponseCallback callback) {
        CacheControl cacheControl = new CacheControl
                .Builder()
                .noCache()
                .build();
        this.request = new Request.Builder()
                .cacheControl(cacheControl)
                .get()
                .url(url)
                .build();

        this.call = CLIENT.newCall(this.request);
        // Asynchronous: request returns at once, and exactly one deliver method runs per call.
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success; any other code, even another 2xx, is reported
                // as a failure with text like "code=404".
                if (response.code() == 200) {
                    // Reads the whole body into memory on the worker thread, before the result is
                    // posted to the main thread.
                    String data = response.body().string();
                    deliverSuccess(callback, data);
                } else {
                    deliverFailure(callback, new Exception("code=" + response.code()));
                }
            }
        });
    }

    /**
     * The message is "request failure " followed by the exception's toString.
     */
    private void deliverFailure(final ResponseCallback callback, final Exception error) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    // 0 表示请求失败
                    callback.onResult(0, "request failure " + error.toString());
                }
            }
        });
    }

    private void deliverSuccess(final ResponseCallback callback, final String body) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback or a null body means no call to onResult.
                if (null != callback && null != body) {
                    // 1 表示请求成功
                    callback.onResult(1, body);
                }
            }
        });
    }

    /**
     * result is 1 on success, with str as the response body, or 0 on failure, with str as the
     * error description.
     */
    public interface ResponseCallback {
        void onResult(int result, String str);
    }
}
