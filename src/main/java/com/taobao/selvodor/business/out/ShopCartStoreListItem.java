/*
 * One shop group from the cart response: the shop info, its full-reduce rule and the products
 * under it.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.model.FullReduce;

import java.util.List;

   public class ShopCartStoreListItem{
       public ShopCartStoreInfo shopInfo;
       public FullReduce fullReduce;
       public List<ShopCartProductInfo> items;
   }
