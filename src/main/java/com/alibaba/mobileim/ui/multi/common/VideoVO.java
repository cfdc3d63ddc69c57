/*
 * A serializable record of one video's MediaStore fields plus a thumbnail path, which VideoDAO
 * fills from a cursor row.
 */
package com.alibaba.mobileim.ui.multi.common;

import java.io.Serializable;

public class VideoVO implements Serializable{
	public int id;
	public String title;
	public String album;
	public String artist;
	public String displayName;
	public String mimeType;
	public String path;
	public int duration;
	public long size;
	public String dateAdd;
	public String thumbnailPath;


}
