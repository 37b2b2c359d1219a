/*
 * Public-field holder for a result code, errInfo text, a WallpaperBean array and an isMore int.
 */
package com.lorratec.gamesdk.bean;

public class WallpaperResponse {
    public int result;
    public String errInfo;
    public WallpaperBean[] data;
    public int isMore;
}
