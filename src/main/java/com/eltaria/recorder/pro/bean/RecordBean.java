/*
 * Serializable description of one recording: contact, phone number, type, featured flag, duration,
 * time, session id, notes and cloud type. Being Serializable lets it travel as an Intent extra;
 * CallFinishActivity reads it that way and passes it on inside a list. isFeatured is an int that
 * CallFinishActivity sets to 0 or 1, and sessionId doubles there as the audio file's base name;
 * toString leaves out sort.
 */
package com.eltaria.recorder.pro.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {


    public String contactName;

    public String phoneNumber;

    public int recordType;

    public int isFeatured;

    public long recordInterval;

    public long recordTime;

    public String sessionId;

    public boolean isSelected;

    public String contactDrawableUri;

    public String contactId;

    public String notes;

    public int cloudType;

    /**
     * Starts as an empty string rather than null, unlike the other String fields.
     */
    public String sort = "";

    @Override
    public String toString() {
        return "RecordBean{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", contactName='" + contactName + '\'' +
                ", recordType=" + recordType +
                ", isFeatured=" + isFeatured +
                ", recordInterval=" + recordInterval +
                ", recordTime=" + recordTime +
                ", sessionId='" + sessionId + '\'' +
                ", isSelected=" + isSelected +
                ", contactDrawableUri='" + contactDrawableUri + '\'' +
                ", contactId='" + contactId + '\'' +
                ", cloudType=" + cloudType +
                ", notes='" + notes + '\'' +
                '}';
    }
}
