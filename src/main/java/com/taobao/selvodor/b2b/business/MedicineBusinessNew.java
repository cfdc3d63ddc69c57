/*
 * Builds and sends two remote API requests for goods: a detail lookup by item id, and a stock or
 * expiry check before adding to the cart or buying. Each public method fills a request object with
 * an API name, version "2.0" and the session and ecode flags. It then hands that object to
 * startRequest, together with the class the response is parsed into and an integer request code
 * that tags the result.
 */
package com.taobao.selvodor.b2b.business;

import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.b2b.business.in.CheckBuyItemInData;
import com.taobao.selvodor.b2b.business.in.MedicineDetailInDataNew;
import com.taobao.selvodor.b2b.business.out.CheckBuyItemOutData;
import com.taobao.selvodor.b2b.model.MedicineItem;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class MedicineBusinessNew extends DianRemoteBusinessExt {

    /**
     * Codes 1, 7 and 8 tag results so a listener can tell the calls apart; checkBuyItem takes its
     * code from the caller instead of using a fixed one.
     */
    public static final int s_RT_GetMedicineDetail = 1;
    public static final int s_RT_CheckItemForCart = 7;
    public static final int s_RT_CheckItemForBuy = 8;
    /**
     * 获取商品详情
     */
    private static final String GETMEDICINEDETAIL = "mtop.briretec.b2b.item.getByItemIdAndUserId";
    /**
     * 商品过期或者库存不足检查
     */
    private static final String CHECKITEM = "mtop.briretec.bbclient.trade.item.check";

    public MedicineBusinessNew() {
        super(GlobalConfig.getApplication());
    }

    /**
     * 获取商品详情
     */
    public RemoteBusiness getMedicineDetail(String productId) {
        MedicineDetailInDataNew inData = new MedicineDetailInDataNew();
        inData.setAPI_NAME(GETMEDICINEDETAIL);
        inData.setVERSION("2.0");
        // The detail lookup goes out with both the ecode and session flags off, the reverse of
        // checkBuyItem.
        inData.setNEED_ECODE(false);
        inData.setNEED_SESSION(false);
        try {
            // An empty or null productId leaves itemId unset, and the request is still sent.
            if (!TextUtils.isEmpty(productId)) {
                inData.itemId = productId;
            }
        } catch (Exception e) {

        }
        return startRequest(inData, MedicineItem.class, s_RT_GetMedicineDetail);
    }

    /**
     * 商品过期或者库存不足检查
     */
    public RemoteBusiness checkBuyItem(long buyAmount, String itemId, String shopId, String skuId, int requestCode) {
        CheckBuyItemInData inData = new CheckBuyItemInData();
        inData.setAPI_NAME(CHECKITEM);
        inData.setVERSION("2.0");
        // Both flags are on here, unlike in getMedicineDetail.
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.buyAmount = buyAmount;
        inData.itemId = itemId;
        inData.shopId = shopId;
        inData.skuId = skuId;
        // requestCode passes straight through, so results come back tagged with whatever code the
        // caller chose, such as 7 or 8.
        return startRequest(inData, CheckBuyItemOutData.class, requestCode);
    }

}
