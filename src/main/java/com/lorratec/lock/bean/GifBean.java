package com.lorratec.lock.bean;

import java.io.Serializable;

/**
 * One entry of the gif feed: the cover shown on the lock card, its title, and the gif itself,
 * which GifActivity opens.
 */
public class GifBean implements Serializable {
    public String title;
    public String coverUrl;
    public String url;
}
