/*
 * Constants for the health-service part of the app, grouped in nested interfaces that are
 * implicitly public and static: service type codes, a preferences file name, search keys and
 * types, category codes, an intent value and many intent extra keys. IntentKey re-exports the six
 * ServiceType codes as aliases, which follow any change to ServiceType. It also repeats the search
 * parameter keys as separate literals, which do not.
 */
package com.taobao.selvodor.constants;

public interface JKConstants {
   /**
    * Codes 1 to 3 are advisory kinds by video, photo and phone, and 4 to 6 are family-doctor
    * kinds.
    */
   interface ServiceType{
    public static final int VIDEO_ADVISORY = 1;
    public static final int PHOTO_ADVISORY = 2;
    public static final int PHONE_ADVISORY = 3;
    public static final int FAMILY_DOCTOR_GLUCOSE = 4;
    public static final int FAMILY_DOCTOR_CHINESE = 5;
    public static final int FAMILY_DOCTOR_COMMUNITY = 6;
   }
   
   interface SharedPreferencesName{
       /**
        * Every reader and writer of the guide flags must open the store under this exact file name
        * to see the same data.
        */
       public static final String GUIDE_PREFERENCE = "guide.preferences";
   }
   interface Search {
	   /**
	    * The history kinds run from 2 to 4; no constant here takes 1.
	    */
	   public static final int SEARCH_HISTORY_PLUS = 2;
	   public static final int SEARCH_HISTORY_DRUG = 3;
       public static final int SEARCH_HISTORY_FD = 4;
       
       
       public static final String PARAMS_KEY_SHOP_ID = "shopId";
       public static final String PARAMS_KEY_SHOP_NAME = "shopName";
       public static final String PARAMS_KEY_KEY_WORD = "keyword";
       public static final String PARAMS_KEY_CAT_NAME = "params_cat_name";
       public static final String PARAMS_KEY_CAT_ID = "params_cat_id";
       /**
        * Several values here coincide, so in one Bundle they address the same entry:
        * PARAMS_KEY_CAT_LIST and INTENT_CAT are both "cat", and PARAMS_KEY_KEY_WORD and
        * INTENT_KEYWORD are both "keyword".
        */
       public static final String PARAMS_KEY_CAT_LIST = "cat";
       public static final String PARAMS_KEY_SPU_ID = "spuId";
       public static final String PARAMS_KEY_SEARCH_TYPE = "searchType";
       
       public static final String PARAMS_KEY_IS_PART_SEARCH = "isPartSearch";
       public static final String PARAMS_KEY_ACTIVE_ID = "activeId";
       public static final String PARAMS_KEY_ACTIVE_DESC = "activeDesc";
       public static final String PARAMS_KEY_ACTIVE_TYPE = "activeType";
       
       /**
        * String comparison is case-sensitive, and TYPE_FD is upper-case "FD" while its neighbours
        * are lower case, so compare against these constants rather than retyped text.
        */
       public static final String TYPE_SHOP = "shop";
       public static final String TYPE_GOODS = "goods";
       public static final String TYPE_FD = "FD";
       public static final String TYPE_PLUS = "plus";
       public static final String TYPE_ACTIVE = "active";
       
       /**
        * Each INTENT_ key and type value in this interface has an equal counterpart in
        * SearchConstants, which adds department and symptom keys of its own.
        */
       public static final String INTENT_ADDRESS = "address";
       public static final String INTENT_CAT = "cat";
       public static final String INTENT_CATE_ID = "cateId";
       public static final String INTENT_HAS_HISTORY = "hasHistory";
       public static final String INTENT_HAS_LENOVO = "hasLenovo";
       public static final String INTENT_KEYWORD = "keyword";
       public static final String INTENT_KEY_WORD_IS_OR = "keyWordIsOr";
       public static final String INTENT_SEARCH_TYPE ="searchType";
       public static final String INTENT_SHOPID= "shopId";
       public static final String INTENT_SPU_ID = "spuId";
       public static final String INTENT_START_TIME = "startTime";
       public static final String SEARCH_TYPE_O2O = "O2O";
        
   }
   
   /**
    * These snake_case category strings are not linked by any field to the int codes in
    * ServiceType.
    */
   interface CategoryCode{
       public static final String DIABETE_DOC_TYPE = "glucose_service";
       public static final String TRADITIONAL_DOC_TYPE = "traditional_chinese_medicine";
       public static final String COMMUNITY_DOC_TYPE = "community_doctor";
   }

   interface IntentValue{
       public static final String INTENT_FD_PORTAL_SIGNED_DOCTOR = "signedDoctor";
   }
   
   interface IntentKey {
       public static final String INTENT_PAGER_INDEX = "pagerIndex";

       /**
        * The bundle_ prefix appears on some keys and not on others, so the field name is no guide
        * to the string; for example, INTENT_DOC_ID_KEY is "bundle_docId".
        */
       public static final String INTENT_DOC_ID_KEY = "bundle_docId";
       
       public static final String INTENT_DEPARTMENT_ID_KEY = "deparmentId";
       
       public static final String INTENT_HOSPITAL_ID_KEY = "hospitalId";
       
       public static final String INTENT_PORTAL_MEMBER_USERID = "memberUserId";
       
       public static final String INTENT_SERVICE_TYPE_KEY = "serviceType";
       public static final String INTENT_SERVICE_ID_KEY = "serviceId";
       public static final String INTENT_PRICE_KEY="price";
       public static final String INTENT_PATH = "AlbumLaiwangActivity.path";
       public static final String INTENT_DATA = "extra_data";

       public static final String INTENT_FILE_URI = "AlbumHandleActivity.file.uri";
       public static final String INTENT_STORE_MODEL = "AlbumHandleActivity.store";

       public static final String HUOYAN_IS_OPEN_SELVODOR = "is_open_selvodor";
       
       public static final String INTENT_FOR_RESULT = "forResult";
       
       /**
        * These two keys use a dotted, package-style form, unlike the short camelCase keys around
        * them.
        */
       public static final String INTENT_EDIT_ADDRESS = "com.taobao.mobile.dipei.edit.address";
       
       public static final String INTENT_SELECTED_ADDRESS = "com.taobao.mobile.dipei.select.address";
       public static final String INTENT_SERVICE_CONTENT_KEY = "serviceContent";

       public static final String INTENT_ACTIVATE_CODE_KEY = "activateCode";

       public static final String INTENT_CATEGORY_CODE_KEY = "categoryCode";
       public static final String INTENT_CATEGORY_ID_KEY = "categoryId";

       public static final String INTENT_ACTIONBAR_TYPE = "actionBar_type";
       
       public static final String INTENT_SKU_ID_KEY = "sku";

       public static final String INTENT_SERVICE_DURATION_KEY = "serviceDuration";

       public static final String INTENT_DOC_TYPE_KEY = "docType";

       public static final String INTENT_MEMBER_TBUSERID = "bundle_memberTbUserId";

       public static final String INTENT_MEMBER_PHONE_NUM = "bundle_memberPhoneNum";
       public static final String INTENT_DOC_NAME_KEY = "docName";
       
       public static final String INTENT_DOC_AVATAR_KEY = "docAvatarUrl";
       
       public static final String INTENT_DOC_TITLE_KEY = "docTitle";

       public static final String INTENT_SERIALIZABLE_SERVICE_INFO_KEY = "serviceInfo";
       
       /**
        * Name and value diverge: IS_BIND_SPECIALIST is "isCert", and SPECIALIST_ID is just "id",
        * so any other extra put under "id" in the same Bundle overwrites it.
        */
       public static final String IS_BIND_SPECIALIST = "isCert";

       public static final String SPECIALIST_ID = "id";

       /**
        * This key is "bundle_memberUserId" and INTENT_PORTAL_MEMBER_USERID is "memberUserId", so
        * the two are separate extras.
        */
       public static final String INTENT_MEMBER_USERID = "bundle_memberUserId";

       public static final String INTENT_ADD_FAMILY_FLAG = "addFamilyFlag";

       public static final String INTENT_MEMBER_RELATION_CODE_KEY = "relationCode";

       public static final String INTENT_BABY_ID = "babyId";

       public static final String PATIENT_REQUIRE_FAMILY_MEMBER = "patient_require_family_member";

       public static final String PATIENT_REQUIRE_FIELDS = "patient_require_fields";

	   /**
	    * Both copies have equal values, so a reader using Search.PARAMS_KEY_SHOP_ID finds what a
	    * writer stored with IntentKey.PARAMS_KEY_SHOP_ID, since both are "shopId".
	    */
	   public static final String PARAMS_KEY_SHOP_ID = "shopId";
	   public static final String PARAMS_KEY_SHOP_NAME = "shopName";
	   public static final String PARAMS_KEY_KEY_WORD = "keyword";
	   public static final String PARAMS_KEY_CAT_NAME = "params_cat_name";
	   public static final String PARAMS_KEY_CAT_ID = "params_cat_id";
	   public static final String PARAMS_KEY_CAT_LIST = "cat";
	   public static final String PARAMS_KEY_SPU_ID = "spuId";
	   public static final String PARAMS_KEY_SEARCH_TYPE = "searchType";

	   public static final String PARAMS_KEY_IS_PART_SEARCH = "isPartSearch";
	   public static final String PARAMS_KEY_ACTIVE_ID = "activeId";
	   public static final String PARAMS_KEY_ACTIVE_DESC = "activeDesc";
	   public static final String PARAMS_KEY_ACTIVE_TYPE = "activeType";

	   /**
	    * These resolve at compile time to ServiceType's values; for example, SERVICE_TYPE_TEL is 3
	    * and SERVICE_TYPE_COMMUNITY is 6.
	    */
	   public static final int SERVICE_TYPE_VIDEO = ServiceType.VIDEO_ADVISORY;
	   public static final int SERVICE_TYPE_PHOTE = ServiceType.PHOTO_ADVISORY;
	   public static final int SERVICE_TYPE_TEL = ServiceType.PHONE_ADVISORY;
	   public static final int SERVICE_TYPE_GLUCOSE = ServiceType.FAMILY_DOCTOR_GLUCOSE;
	   public static final int SERVICE_TYPE_TCM = ServiceType.FAMILY_DOCTOR_CHINESE;
	   public static final int SERVICE_TYPE_COMMUNITY = ServiceType.FAMILY_DOCTOR_COMMUNITY;
   }
}
