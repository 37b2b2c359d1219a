/*
 * Keeps in memory the wallpaper entries and extra image URLs that WallpaperLoader fetches, and
 * turns them into the choices shown to the user by checking each URL against BoughtStore. The
 * next-URL methods pick the first entry that BoughtStore does not report as bought and pass it to
 * BoughtStore.add, so each call changes what later calls return. The two static bitmaps are
 * written by the Picasso targets when they draw.
 */
package app.model;

import android.graphics.Bitmap;

import com.lorratec.gamesdk.bean.WallpaperBean;

import java.util.ArrayList;

public class WallpaperCache {

    private static WallpaperCache instance;
    private static Object lock = new Object();

    private ArrayList<String> girlUrls;
    private ArrayList<WallpaperBean> wallpapers;

    public static Bitmap singleBitmap;
    public static Bitmap scrollBitmap;

    private WallpaperCache() {
        girlUrls = new ArrayList<>();
        wallpapers = new ArrayList<>();
    }

    public static WallpaperCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WallpaperCache();
                }
            }
        }

        return instance;
    }

    public void setGirlUrls(String[] urls) {
        // Null or empty input keeps the previous list; any other input replaces the list rather
        // than merging into it.
        if (urls == null || urls.length == 0) {
            return;
        } else {
            girlUrls.clear();
            for (int i = 0; i < urls.length; i++) {
                girlUrls.add(urls[i]);
            }
        }
    }

    public int getGirlCount() {
        return girlUrls.size();
    }

    /**
     * Returns the first URL that BoughtStore does not report as bought, after passing it to
     * BoughtStore.add; when every URL is reported bought it returns the first one, and with no
     * URLs it returns an empty string.
     */
    public String getNextGirlUrl() {
        String needUrl = "";
        for (int i = 0; i < girlUrls.size(); i++) {
            needUrl = girlUrls.get(i);
            boolean bFlag = BoughtStore.getInstance().isBought(needUrl);
            if (bFlag) {//已经购买的
            } else {//还没购买的，就显示它
                BoughtStore.getInstance().add(needUrl);
                return needUrl;
            }
        }

        //如果全部都买了,就显示第1个
        if (girlUrls.size() > 0) {
            needUrl = girlUrls.get(0);
        }
        return needUrl;
    }

    public void addWallpaper(WallpaperBean wallpaper) {
        // Duplicates are judged by WallpaperBean.equals through contains.
        if (!wallpapers.contains(wallpaper)) {
            wallpapers.add(wallpaper);
        }
    }

    public int getWallpaperCount() {
        return wallpapers.size();
    }

    /**
     * Uses the same selection as getNextGirlUrl, but the bought check and the add use the original
     * URL while the returned value is the thumbnail URL.
     */
    public String getNextThumbUrl() {
        String needUrl = "";
        for (int i = 0; i < wallpapers.size(); i++) {
            needUrl = wallpapers.get(i).originUrl;
            boolean bFlag = BoughtStore.getInstance().isBought(needUrl);
            if (bFlag) {//已经购买的
            } else {//还没购买的，就显示它
                BoughtStore.getInstance().add(needUrl);
                needUrl = wallpapers.get(i).thumbUrl;
                return needUrl;
            }
        }

        //如果全部都买了,就显示第1个
        if (wallpapers.size() > 0) {
            needUrl = wallpapers.get(0).thumbUrl;
        }
        return needUrl;
    }

    /**
     * Falls back to the given URL when no entry has that thumbnail, so setSystemWallpaperUrl then
     * stores the thumbnail URL itself; entries are matched in list order and the first match wins.
     */
    public String findOriginUrl(String thumbUrl) {
        String originUrl = thumbUrl;

        for (int i = 0; i < wallpapers.size(); i++) {
            if (thumbUrl.equals(wallpapers.get(i).thumbUrl)) {
                originUrl = wallpapers.get(i).originUrl;
                break;
            }
        }

        return originUrl;
    }

    /**
     * Returns up to four thumbnails, taking unbought entries first in list order.
     */
    public ArrayList<String> getPreviewThumbs() {
        ArrayList<String> previewThumbs = new ArrayList<>();

        for (int i = 0; i < wallpapers.size(); i++) {
            String originUrl = wallpapers.get(i).originUrl;
            boolean isBought = BoughtStore.getInstance().isBought(originUrl);

            if (!isBought) {
                previewThumbs.add(wallpapers.get(i).thumbUrl);

                if (previewThumbs.size() == 4) {
                    return previewThumbs;
                }
            }
        }

        // Padding restarts from the first entry without skipping thumbnails already added, so
        // repeats are possible: with two entries and neither bought the result is t0, t1, t0, t1;
        // with six entries where only the first is unbought it is t0, t0, t1, t2.
        if (previewThumbs.size() < 4) {
            for (int i = 0; i < wallpapers.size(); i++) {
                previewThumbs.add(wallpapers.get(i).thumbUrl);

                if (previewThumbs.size() == 4) {
                    return previewThumbs;
                }
            }
        }

        return previewThumbs;
    }

    public ArrayList<ArrayList<WallpaperBean>> buildWallpaperPages() {
        ArrayList<ArrayList<WallpaperBean>> retPages = new ArrayList<>();

        ArrayList<WallpaperBean> samples = new ArrayList<>();

        //先放入普通壁纸
        for (int i = 0; i < wallpapers.size(); i++) {
            WallpaperBean wallpaper = wallpapers.get(i);
            String originUrl = wallpaper.originUrl;
            Logger.logInfo("qqqurl=" + originUrl);
            boolean bFlag = BoughtStore.getInstance().isBought(originUrl);

            if (bFlag) {//已经购买的放前面
                if (!containsUrl(samples, originUrl)) {
                    Logger.logInfo(" 壁纸列表 111  已买到的壁纸 url=" + originUrl);
                    // Inserting at index 0 puts bought entries before unbought ones, but in
                    // reverse order: bought A followed by bought B gives B, A.
                    samples.add(0, wallpaper);
                }
            } else {//没买的放后面
                if (!containsUrl(samples, originUrl)) {
                    samples.add(wallpaper);
                }
            }
        }

        //再放入美女壁纸
        for (int i = 0; i < girlUrls.size(); i++) {
            String url = girlUrls.get(i);
            boolean bFlag = BoughtStore.getInstance().isBought(url);

            // Each extra URL becomes an entry whose thumbnail and original URL are the same, so
            // containsUrl dedups it against either field of the earlier entries.
            WallpaperBean beauty = new WallpaperBean();
            beauty.thumbUrl = url;
            beauty.originUrl = url;

            if (bFlag) {//已经购买的放前面
                if (!containsUrl(samples, url)) {
                    Logger.logInfo(" 壁纸列表 222 已买到的壁纸 url=" + url);
                    samples.add(0, beauty);
                }
            } else {//没买的放后面
                if (!containsUrl(samples, url)) {
                    samples.add(beauty);
                }
            }
        }

        // Integer division drops a final unpaired entry: five entries give two pages, and the
        // fifth is not shown.
        int wallpaperCount = samples.size() / 2;

        Logger.logInfo(" wallpaper count=" + wallpaperCount);

        for (int i = 0; i < wallpaperCount; i++) {
            ArrayList<WallpaperBean> pageBeans = new ArrayList<>();
            for (int j = 0; j < 2; j++) {

                int index = i * 2 + j;
                if (!pageBeans.contains(samples.get(index))) {
                    pageBeans.add(samples.get(index));
                }

            }

            // contains compares pages element by element with equals, so a page equal to an
            // earlier one is skipped.
            if (!retPages.contains(pageBeans)) {
                retPages.add(pageBeans);
            }
        }

        return retPages;
    }

    /**
     * Returns true when any entry's thumbnail or original URL equals the given URL.
     */
    private boolean containsUrl(ArrayList<WallpaperBean> samples, String url) {
        boolean bFlag = false;

        for (int i = 0; i < samples.size(); i++) {
            if (samples.get(i).thumbUrl.equals(url)) {
                bFlag = true;
                break;
            } else if (samples.get(i).originUrl.equals(url)) {
                bFlag = true;
                break;
            }
        }

        return bFlag;
    }
}
