/*
 * Holds a contact's id, name and drawable URI, each starting as an empty string.
 */
package com.eltaria.recorder.pro.bean;

public class ContactBean {

    public String contactId = "";

    public String contactName = "";

    public String contactDrawableUri = "";
}
