package com.lorratec.news.bean;

import java.io.Serializable;

/**
 * One news item of the news feed, parsed with Gson; field names are the JSON keys. It travels to
 * NewsDetailActivity as the "newsData" extra, so it is Serializable. rate is the image's width
 * divided by its height.
 */
public class NewsData implements Serializable {
    /**
     * Gson matches fields to JSON keys by name, so renaming a field leaves it empty after parsing.
     */
    public String id;
    public String link;
    public String source;
    public String pub_time;
    public String news_img;
    public String news_title;
    public String news_description;
    /**
     * For example, a 600x300 image gives 2.0.
     */
    public float rate;
}
