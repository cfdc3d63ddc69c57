/*
 * Plain holder pairing a tag's name and id with its TextView and a custom-edit flag.
 */
package com.taobao.ecoupon.view.widget.TagLayout;

import android.widget.TextView;

public class TagItem {
	public String tagName;
	public String tagId;
	public TextView mView;
	public boolean tagCustomEdit;
	public TagItem(){
		
	}
	
}
