/*
 * Groups a number and name with a list of RecordBean, plus title and arrow flags. beans starts as
 * an empty ArrayList, so callers can add to it without a null check; toString leaves out sort and
 * isArrow.
 */
package com.eltaria.recorder.pro.bean;

import java.util.ArrayList;
import java.util.List;

public class RecordListBean {

    public String number="";

    public String name="";

    public   String sort;

    public boolean isTitleType=false;

    public boolean isArrow=false;

    public String title="";

    public List<RecordBean> beans=new ArrayList<>();

    @Override
    public String toString() {
        return "RecordListBean{" +
                "number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", isTitleType=" + isTitleType +
                ", title='" + title + '\'' +
                ", beans=" + beans +
                '}';
    }
}
