/*
 * Mutable holder of a name, number, sort keys and two flags that start false.
 */
package com.eltaria.recorder.pro.bean;

public class BlackNumberBean {

	public String name;

	public String number;

	public String sort;

	public String PinYin;

	public String FirstPinYin;
	
	public boolean isSelect=false;
	
	public boolean isGone=false;

}
