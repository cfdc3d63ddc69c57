/*
 * Holds a shop's qualification data and flattens it into one display list for a list screen.
 * transformData must run before getListData, which otherwise returns null; it walks the enterprise
 * qualifications and then every scope's qualifications, emitting a title item followed by one
 * image item per comma-separated path. All image items share one pics list and a running picIndex
 * into it, so a viewer can page across every image of both sections.
 */
package com.taobao.selvodor.business.out;

import android.text.TextUtils;

import com.taobao.selvodor.mvp.contract.BaseListContract;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetStoreQualificationInfoOutData implements BaseListContract.IListApiOutData<ShopQualificationListItem>,IMTOPDataObject {
    //店铺信息
    public StoreQualificationInfo baseInfo;
    //企业资质
    public List<ShopQualificationData> entQualificationList;
    //经营范围相关资质
    public List<ShopQualificationScope> scopeList;
    public List<ShopQualificationListItem> list;

    @Override
    public int getTotalCount() {
        // Counts enterprise qualification groups only, not entries in list and not scope groups; a
        // null list gives 0.
        return entQualificationList == null ? 0 : entQualificationList.size();
    }

    @Override
    public List<ShopQualificationListItem> getListData() {
        return list;
    }

    public void transformData() {
        // Each call starts a fresh list and a fresh pics list, so repeated calls do not duplicate
        // entries.
        list = new ArrayList<>();
        ArrayList<String> pics = new ArrayList<>();
        int picIndex = 0;
        if(entQualificationList!=null) {
            for(ShopQualificationData qualificationData: entQualificationList) {
                ShopQualificationListItem title = new ShopQualificationListItem();
                // 2: title item
                title.type = 2;
                title.name = qualificationData.name;
                // Entries with a null or empty path add neither a title nor images. Example: paths
                // "a,b" then "c" give title, a(0), b(1), title, c(2) with pics [a, b, c].
                if(!TextUtils.isEmpty(qualificationData.path)) {
                    list.add(title);
                    // split drops trailing empty pieces, so "a," yields only a, while "a,,b"
                    // yields an empty middle path.
                    String[] paths = qualificationData.path.split(",");
                    int length = paths.length;
                    for(int i=0;i<length;i++) {
                        String path = paths[i];
                        ShopQualificationListItem item = new ShopQualificationListItem();
                        // 1: image item
                        item.type = 1;
                        item.path = path;
                        item.pics = pics;
                        pics.add(path);
                        item.picIndex = picIndex++;
                        list.add(item);
                    }
                }
            }
        }
        if(scopeList!=null) {
           for(ShopQualificationScope scope :scopeList) {
               // Scopes without a qualification list are skipped instead of failing.
               if(scope.scopeQualificationList == null) {
                   continue;
               }
               for(ShopQualificationData qualificationData: scope.scopeQualificationList) {
                   ShopQualificationListItem title = new ShopQualificationListItem();
                   title.type = 2;
                   title.name = qualificationData.name;
                   if(!TextUtils.isEmpty(qualificationData.path)) {
                       list.add(title);
                       String[] paths = qualificationData.path.split(",");
                       int length = paths.length;
                       for(int i=0;i<length;i++) {
                           String path = paths[i];
                           ShopQualificationListItem item = new ShopQualificationListItem();
                           item.type = 1;
                           item.path = path;
                           item.pics = pics;
                           pics.add(path);
                           item.picIndex = picIndex++;
                           list.add(item);
                       }
                   }
               }
            }
        }

    }
}
