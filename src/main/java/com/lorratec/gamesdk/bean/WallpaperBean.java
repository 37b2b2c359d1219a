/*
 * Public-field record for one wallpaper: two URLs, a display date, a cached Bitmap, a resource id,
 * and theme provider and id fields.
 */
package com.lorratec.gamesdk.bean;

import android.graphics.Bitmap;

public class WallpaperBean {

    public String thumbUrl;// 缩略图
    public String originUrl;
    public String show_date;// 显示的日期
    public Bitmap downloadWallpaperBitmap;// 缓存
    public int resid;//资源
    public String themeContentProvider;
    public int themeId;
    public int id;
}
