package com.tmall.wireless.address.db;

import com.tmall.wireless.address.util.AddrLog;

import java.io.Serializable;
import java.util.List;

/**
 * Encapsulate tm division data, and provide some utilities operation
 * 
 * 
 */
public class Division implements Serializable, Comparable<Division> {

	public String divisionName; //划分名称
	public String divisionCode; //划分 ID
	public String parent; //父 Division ID
	public String isLeaf; //是否最后一层 Division
	public String post; //区域邮编
	
	public Division(String name, String id, String parentId, String isLeaf, String postcode) {
		this.divisionName = name;
		this.isLeaf = isLeaf;
		this.divisionCode = id;
		this.parent = parentId;
		this.post = postcode;
	}
	
	public Division() {
		
	}
	
	/** 
	 * Get a root division
	 */
	public static Division getRoot() {
		// The root is a new object on each call, with code "1" under parent "0" and empty name and
		// postcode.
		return new Division("", "1", "0" ,"0", "");
	}
	
	/**
	 * Generate a string array from the list<br/>
	 * Get names of the divisions
	 */
	public static String[] toNameStringArray(List<Division> divisionList) {
		// Keeps the list order, so index i of the result is the name of divisionList.get(i).
		String[] array = new String[divisionList.size()];
		for (int i = 0; i < divisionList.size(); i++) {
			Division info = divisionList.get(i);
			array[i] = info.divisionName;
		}
		return array;
	}
	
	@Override
	public String toString() {
		return "Division Code: " + divisionCode + "; Division Name: " + divisionName;
	}

	@Override
	public int compareTo(Division another) {
		// Codes compare as integers, so "9" sorts before "10". If either code is null or not a
		// number, the failure is logged and the pair compares as equal.
		int result = 0;
		try {
			int thisId = Integer.valueOf(this.divisionCode);
			int thatId = Integer.valueOf(another.divisionCode);
			if (thisId > thatId) {
				result = 1;
			} else if (thisId < thatId) {
				result = -1;
			} else {
				result = 0;
			}
		} catch (NumberFormatException e) {
			AddrLog.LOGD("Division", e.getMessage());
		}
		return result;
	}
	
}
