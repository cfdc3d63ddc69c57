/*
 * Builds the cart-query request. getShopCartInfo stamps the API name, version "2.1" and the ecode
 * flag onto the caller's ShopCartInData, then hands it to startPostRequest with
 * ShopCartListOutData as the response class and TYPE_GET_SHOP_CART as the request code.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.ShopCartInData;
import com.taobao.selvodor.business.out.ShopCartListOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class ShopCartBusiness extends BaseRemoteBusiness {

    private static final String API_GET_SHOP_CART = "mtop.briretec.bbclient.trade.cart.query";
    public static final int TYPE_GET_SHOP_CART = 21;

    /**
     * 获取购物车信息
     */
    public RemoteBusiness getShopCartInfo(ShopCartInData shopCartInData) {

        // These setters change the passed object itself, so the caller's ShopCartInData still
        // carries these values after the call returns.
        shopCartInData.setAPI_NAME(API_GET_SHOP_CART);
        shopCartInData.setVERSION("2.1");
        shopCartInData.setNEED_ECODE(true);

        return startPostRequest(shopCartInData, ShopCartListOutData.class, TYPE_GET_SHOP_CART);

    }


    @Override
    public void openRapMock(DianApiInData inData) {
        inData.openRapMock("1805");
    }

}
