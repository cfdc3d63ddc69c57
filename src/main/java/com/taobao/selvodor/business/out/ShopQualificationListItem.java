/*
 * Row in a shop qualification list, either an image or a title. pics records the images and
 * picIndex records which one was tapped.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.StoreQualificationItemProvider;
import com.taobao.alijk.adapter.provider.StoreQualificationItemTitleProvider;

import java.util.ArrayList;

public class ShopQualificationListItem implements IItemBean {
    public String name; //如果是图片类别，则name是图片名字，否则name是标题名字
    public String path; //name对应的图片url
    public ArrayList<String> pics; //当类别是TYPE_PIC时，该项有效
    public int picIndex; //点击第几张图片
    public int type; //type类别有：PIC图片，TITLE文字
    public static final int TYPE_PIC = 1;
    public static final int TYPE_TITLE = 2;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        // Only TYPE_PIC gets the image provider. TYPE_TITLE and any other value, including the
        // default 0, get the title provider.
        return type == TYPE_PIC ? StoreQualificationItemProvider.class
                : StoreQualificationItemTitleProvider.class;
    }
}
