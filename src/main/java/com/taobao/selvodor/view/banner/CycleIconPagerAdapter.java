/*
 * Declares three counts; IndexBanner supplies them as page views, pager positions and distinct
 * banners.
 */
package com.taobao.selvodor.view.banner;

public interface CycleIconPagerAdapter {   
	int getActualCount();  
	int getCount();
	int getInstanceCount();
}
