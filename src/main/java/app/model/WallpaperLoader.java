/*
 * Fetches wallpaper lists and downloads single images over HTTP with one shared OkHttp client,
 * feeds the lists into WallpaperCache, and saves downloads as files that are also added to the
 * media store. Each list load is guarded by a flag that is set before the request and cleared on
 * every failure, non-200 or parse path, so a call made while one is pending returns at once.
 * Requests are built on a TaskExecutor thread and then enqueued, so the callbacks run on OkHttp's
 * own threads. Downloaded files are named by the MD5 of their URL, which is how the existence
 * check, saving and deletion find the same file.
 */
package app.model;

import com.auto.call.record.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorratec.gamesdk.bean.GirlsBean;
import com.lorratec.gamesdk.bean.WallpaperBean;
import com.lorratec.gamesdk.bean.WallpaperResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WallpaperLoader {


    private static WallpaperLoader instance;
    private static Object lock = new Object();

    /**
     * Set on the calling thread and cleared from OkHttp callback threads.
     */
    private boolean isLoadingGirls;
    private boolean isLoadingWallpapers;

    /**
     * One client serves all requests, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient()
            .newBuilder()
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build();

    private WallpaperLoader() {

    }

    public static WallpaperLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WallpaperLoader();
                }
            }
        }
        return instance;
    }

    public void loadGirlPictures() {

        // Returns without loading while an earlier call is still pending; the flag is set before
        // the task is queued, so a quick second call also sees it.
        if (isLoadingGirls) {
            return;
        }

        isLoadingGirls = true;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // noCache makes the request check with the server instead of using a cached
                // response.
                CacheControl cacheControl = new CacheControl.Builder()
                        .noCache()
                        .build();

                Request request = new Request.Builder()
                        .url("http://wallpaper.example/app-lock/action/wallpaper/category/1?pageNum=1&pageCount=200")
                        .cacheControl(cacheControl)
                        .build();

                // enqueue returns at once and runs the callback on OkHttp's dispatcher thread, so
                // the executor task finishes immediately.
                httpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call httpCall, IOException e) {
                        Logger.logInfoTagged("qgl", "请求美女壁纸失败啦  " + e.getMessage());

                        isLoadingGirls = false;

                    }

                    @Override
                    public void onResponse(Call httpCall, Response httpResponse) {
                        Logger.logInfoTagged("qgl", "请求美女壁纸返回的code=" + httpResponse.code());

                        // Only status 200 is parsed; any other code just clears the flag.
                        if (httpResponse.code() == 200) {
                            try {
                                String jsonStr = httpResponse.body().string();

                                Logger.logInfoTagged("qgl", "服务器返回的美女壁纸数据：" + jsonStr);

                                GirlsBean girlsBean = new Gson().fromJson(jsonStr, GirlsBean.class);

                                // setGirlUrls ignores a null or empty picUrls, so an empty reply
                                // keeps the earlier list.
                                WallpaperCache.getInstance().setGirlUrls(girlsBean.picUrls);

                                isLoadingGirls = false;
                            } catch (Exception ex) {
                                // A malformed body or a missing field lands here; clearing the
                                // flag lets a later call retry.
                                isLoadingGirls = false;
                            }
                        } else {
                            isLoadingGirls = false;
                        }

                    }
                });
            }
        });
    }

    public void loadWallpapers() {

        if (isLoadingWallpapers) {
            return;
        }

        isLoadingWallpapers = true;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CacheControl cacheControl = new CacheControl.Builder()
                        .noCache()
                        .build();

                Request request = new Request.Builder()
                        .url("http://wallpaper.example/app-lock/action/wallpaper/by_page_1?page_count=200")
                        .cacheControl(cacheControl)
                        .build();

                httpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call httpCall, IOException e) {
                        Logger.logInfoTagged("qgl", "请求壁纸失败啦  " + e.getMessage());

                        isLoadingWallpapers = false;

                    }

                    @Override
                    public void onResponse(Call httpCall, Response httpResponse) {
                        Logger.logInfoTagged("qgl", "请求壁纸返回的code=" + httpResponse.code());

                        if (httpResponse.code() == 200) {
                            try {
                                String jsonStr = httpResponse.body().string();

                                Logger.logInfoTagged("qgl", "服务器返回的壁纸数据：" + jsonStr);

                                WallpaperResponse wallpaperResponse = new Gson().fromJson(jsonStr, WallpaperResponse.class);

                                // A null data array makes Arrays.asList throw, and the catch below
                                // handles that like any other parse failure.
                                List<WallpaperBean> wallpapers = Arrays.asList(wallpaperResponse.data);

                                for (WallpaperBean wallpaperBean : wallpapers) {
                                    // Entries are added and never cleared, so repeated loads
                                    // accumulate everything that addWallpaper does not judge a
                                    // duplicate.
                                    WallpaperCache.getInstance().addWallpaper(wallpaperBean);
                                }

                                isLoadingWallpapers = false;
                            } catch (Exception ex) {
                                isLoadingWallpapers = false;
                            }
                        } else {
                            isLoadingWallpapers = false;
                        }

                    }
                });
            }
        });
    }


    /**
     * Toast.makeText needs a thread with a Looper, so this must be called from such a thread,
     * normally the main one.
     */
    public void downloadWallpaper(final String url) {

        // A file under the URL's MD5 name counts as already saved, including one whose download is
        // still in progress because of the early write below.
        if (isWallpaperSaved(url)) {
            Logger.logInfo(" 图片已经存在了 return");
            Toast.makeText(AppContextHolder.getAppContext(), AppContextHolder.getAppContext().getString(R.string.already_exist), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppContextHolder.getAppContext(), AppContextHolder.getAppContext().getString(R.string.prepare_download), Toast.LENGTH_SHORT).show();
            // Writes a few fixed bytes at the target path before the request, so calls made while
            // the download runs find the file and stop at the check above. Every failure path
            // deletes the file, and success overwrites it. This early write also goes through the
            // media store insert and the scan broadcast.
            saveWallpaperFile(new ByteArrayInputStream("aaa".getBytes()), url);

            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .noCache()
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .cacheControl(cacheControl)
                            .build();

                    httpClient.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call httpCall, IOException e) {
                            Logger.logInfoTagged("qgl", "下载壁纸失败啦  " + e.getMessage());
                            deleteWallpaperFile(url);

                        }

                        @Override
                        public void onResponse(Call httpCall, Response httpResponse) {
                            Logger.logInfoTagged("qgl", "下载壁纸返回的code=" + httpResponse.code());

                            if (httpResponse.code() == 200) {
                                try {
                                    // The whole body is read into memory first and then written in
                                    // one piece by saveWallpaperFile.
                                    InputStream inputStream = new ByteArrayInputStream(readStreamBytes(httpResponse.body().byteStream()));
                                    saveWallpaperFile(inputStream, url);
                                } catch (Exception e) {
                                    Logger.logInfo(" 下载图片异常了 1 " + e.getMessage());
                                    // Failures remove the early file so that a later call can try
                                    // again.
                                    deleteWallpaperFile(url);
                                }
                            } else {
                                deleteWallpaperFile(url);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Saves the stream's bytes as a .png named by the URL's MD5, whatever the image format, then
     * registers the file with the media store and broadcasts a scan request for its path. Errors
     * are logged and not rethrown.
     */
    private void saveWallpaperFile(InputStream wallpaperStream, String url) {
        try {
            byte[] imgData = readStreamBytes(wallpaperStream);

            String path = getWallpaperDir() + "/" + Md5Util.md5(url) + ".png";
            Logger.logInfo("path=" + path);

            File saveFile = new File(path);
            FileOutputStream fos = new FileOutputStream(saveFile);
            fos.write(imgData);
            fos.close();

            try {
                String imgName = Md5Util.md5(url) + ".png";
                MediaStore.Images.Media.insertImage(AppContextHolder.getAppContext().getContentResolver(), saveFile.getAbsolutePath(), imgName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            AppContextHolder.getAppContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + path)));
        } catch (Exception e) {
            Logger.logInfo(" 下载图片异常了 2 " + e.getMessage());
        }
    }

    /**
     * 读取流中的数据
     */
    public byte[] readStreamBytes(InputStream inStream) throws IOException {
        // Reads 1 KB at a time until the end of the stream, then closes the input and returns all
        // bytes read.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;

        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }

        inStream.close();
        return outSteam.toByteArray();
    }

    private boolean isWallpaperSaved(String url) {
        // Must build the same path as saveWallpaperFile and deleteWallpaperFile, which use the
        // same formula.
        String path = getWallpaperDir() + "/" + Md5Util.md5(url) + ".png";
        File f = new File(path);
        return f.exists();
    }

    private void deleteWallpaperFile(String url) {
        File f = new File(getWallpaperDir() + "/" + Md5Util.md5(url) + ".png");
        if (f.exists()) {
            f.delete();
        }
    }

    private String getWallpaperDir() {
        // Starts from a folder under the system data directory and creates it if it is missing.
        String path = Environment.getDataDirectory() + "/wallpaper";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // When external storage is mounted, the external folder replaces it. The choice is made on
        // every call, so if the mount state changes between calls, a file saved under one location
        // is neither found by isWallpaperSaved nor deleted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 外部存储
            path = Environment.getExternalStorageDirectory() + "/wallpaper";
            dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return path;
    }

}
