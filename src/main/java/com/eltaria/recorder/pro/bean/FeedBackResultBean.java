/*
 * Holds a single integer field, ret, and nothing else.
 */
package com.eltaria.recorder.pro.bean;

public class FeedBackResultBean {

    public int ret;
}
