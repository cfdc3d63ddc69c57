/*
 * One selectable reason: an id, its display value and a checked flag that starts false.
 */
package com.taobao.selvodor.business.out;

public class Reason {
	public String reasonId;
	public String reasonValue;
	public boolean isChecked = false;
}
