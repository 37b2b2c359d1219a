/*
 * Serializable holder of one call-log entry: number, call time, contact name and count. getTimes
 * and setTimes read and write the calltime field, and toString prints every field.
 */
package com.eltaria.recorder.pro.bean;

import java.io.Serializable;

public class CallLogBean implements Serializable {

	public String number;
	public long calltime;
	public String contactName;

	public int count;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public long getTimes() {
		return calltime;
	}

	public void setTimes(long time) {
		this.calltime = time;
	}

	@Override
	public String toString() {
		return "CallLogBean{" +
				"number='" + number + '\'' +
				", calltime='" + calltime + '\'' +
				", contactName='" + contactName + '\'' +
				", count='" + count +
				'}';
	}
}
