/*
 * Plain public-field holder for a picUrls string array and an int ret.
 */
package com.lorratec.gamesdk.bean;

public class GirlsBean {
    public String[] picUrls;
    public int ret;
}
