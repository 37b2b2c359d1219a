/*
 * Flat holder for the fields of a feedback submission: device id, package name and integer
 * version, model, OS and its version, language, email, issue and free-text content. Every field
 * starts null or zero until it is set, and toString lists each one.
 */
package com.eltaria.recorder.pro.bean;

public class FeedBackBean {

    public String device_id;
    public String content;
    public String pack_name;
    public int pack_ver;
    public String model;
    public String os;
    public String os_ver;
    public String language;
    public String email;
    public String issue;

    @Override
    public String toString() {
        return "FeedBackBean{" +
                "device_id='" + device_id + '\'' +
                ", content='" + content + '\'' +
                ", pack_name='" + pack_name + '\'' +
                ", pack_ver=" + pack_ver +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", os_ver='" + os_ver + '\'' +
                ", language='" + language + '\'' +
                ", email='" + email + '\'' +
                ", issue='" + issue + '\'' +
                '}';
    }
}
