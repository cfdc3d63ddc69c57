/*
 * Constants for a business-to-business purchasing module, in three static nested classes: Extra
 * holds intent extra keys and small integer codes, Search holds a search type value, and URL holds
 * in-app page routes. Each field is a static final compile-time constant, so the compiler copies
 * its value into every class that reads it. A changed value reaches those classes only after they
 * are recompiled.
 */
package com.taobao.selvodor.constants;

public class B2BConstants {
    /**
     * A Bundle matches extras by the string value, not the field name, and the naming style varies
     * here between camelCase, upper case and snake_case. Sender and reader must therefore go
     * through the same constant.
     */
    public static class Extra {
        //存放供应商列表
        public static final String EXTRA_SUPPLIER_LIST = "suppliersList";
        
        public static final String EXTRA_SPU_INFO = "spu_info";
        
        /**
         * The name and value differ in form: EXTRA_KEY_SHOP_ID is "BUNDLE_KEY_SHOP_ID", while
         * EXTRA_SHOP_ID below is "shopId", so the two address separate extras.
         */
        public static final String EXTRA_KEY_SHOP_ID = "BUNDLE_KEY_SHOP_ID";
        
        public static final String EXTRA_B2B_SEARCH_TYPE = "b2b_search_type";
        public static final String EXTRA_SEARCH_SUB_TYPE = "search_sub_type";
        public static final String EXTRA_SEARCH_SUB_TYPE_B2B_PUR_PLAN = "b2b_pur_plan_search";
        
        public static final String EXTRA_PURCHASE_PLAN_ID = "purchase_plan_id";
        public static final String EXTRA_PURCHASE_PLAN_NAME = "purchase_plan_name";
        public static final String EXTRA_ITEM_ID = "itemId";
        /**
         * The value is "BUNDLE_KEY_SHOP_KEYWORD", which does not match the field name, so code has
         * to use the field rather than a typed-out guess.
         */
        public static final String EXTRA_SEARCH_KEY_WORD = "BUNDLE_KEY_SHOP_KEYWORD";
        public static final String EXTRA_FROM_PUSH = "fromPush";
        public static final String EXTRA_ORDER_ID ="orderId";

        /**
         * These scan types are int values to store under some key; Bundle keys are strings, so
         * they cannot serve as keys themselves.
         */
        public static final int EXTRA_SCAN_TYPE_SEARCH = 1;
        public static final int EXTRA_SCAN_TYPE_PURCHASE = 2;

        //支付成功确认界面，添加发票信息跳转
        public static final String EXTRA_CONFIRM_QUERY_DATA = "CONFIRM_QUERY_DATA";
        public static final String EXTRA_CONFIRM_FROM = "CONFIRM_FROM";
        public static final String EXTRA_INVOICE_INFO = "EXTRA_INVOICE_INFO";
        public static final String EXTRA_CONFIRM_FROM_PURCHASE_DIALOG = "confirm_from_purchase_dialog";

        /**
         * 跳转询价页参数
         */
        public static final String EXTRA_SHOP_ID = "shopId";
        //购买数量
        public static final String EXTRA_PRODUCT_COUNT = "productCount";
        //商品价格
        public static final String EXTRA_PRODUCT_PRICE = "productPrice";
        //商品图片
        public static final String EXTRA_PRODUCT_IMAGE = "productImageUrl";


        /**
         * The extra stored under this key holds one of the two codes below: 1 for a whole-order
         * inquiry, 2 for a single item.
         */
        public static final String EXTRA_INQUIRY_TYPE = "inquiryType";
        //整单询价
        public static final int INQUIRY_TYPE_ENTIRE = 1;
        //单品询价
        public static final int INQUIRY_TYPE_SINGLE = 2;


        /**
         * 待付款跳转询价页
         */
        //店铺名
        public static final String EXTRA_SHOP_NAME ="shopName";
        //商品名
        public static final String EXTRA_PRODUCT_NAME ="productName";
        //订单ID
        public static final String EXTRA_SUB_ORDER_ID ="subOrderId";


        /**
         * Receiver phone, name and address travel as three separate extras, so a reader has to
         * fetch all three keys to rebuild one recipient.
         */
        public static final String EXTRA_RECEIVER_PHONE = "receiverPhone";
        public static final String EXTRA_RECEIVER_NAME = "receiverName";
        public static final String EXTRA_RECEIVER_ADDRESS = "receiverAddress";

        //订单状态
        public static final String EXTRA_ORDER_STATUS = "orderStatus";
    }

    public static class Search {
        public static final String TYPE_LIMIT_BUY = "limit_buy";
    }

    public static class URL {

        /**
         * Unlike the bare keys in Extra, these values are complete route strings with scheme, host
         * and path, and the two differ only in the path.
         */
        public static final String URL_WHOLE_PLAN_INQUIRY_LIST = "alihealthb2b://page.alihealthb2b/wholePlanInquiryList";//整单询价列表
        public static final String URL_SINGLE_PLAN_INQUIRY_LIST = "alihealthb2b://page.alihealthb2b/singleItemInquiry";//单品询价列表

    }
}
