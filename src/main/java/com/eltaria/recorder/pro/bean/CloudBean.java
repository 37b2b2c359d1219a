/*
 * Pairs a name with a list of RecordBean entries; toString includes the list, so each record
 * prints through its own toString.
 */
package com.eltaria.recorder.pro.bean;

import java.util.List;

public class CloudBean {

    public String CloudName;

    public List<RecordBean> recordBeanList;

    @Override
    public String toString() {
        return "CloudBean{" +
                "CloudName='" + CloudName + '\'' +
                ", recordBeanList=" + recordBeanList +
                '}';
    }
}
