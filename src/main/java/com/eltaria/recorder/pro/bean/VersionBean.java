/*
 * Holds two integer fields, ret and msg, both starting at zero.
 */
package com.eltaria.recorder.pro.bean;

public class VersionBean {

    public int ret;

    public int msg;
}
