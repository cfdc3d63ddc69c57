/*
 * Shared constants in one interface: keys for intent extras and maps, patterns meant for
 * String.format or SimpleDateFormat, and small numeric codes grouped by meaning. Interface fields
 * are implicitly public static final, so code reads them as ITMBaseConstants.NAME or unqualified
 * after implementing the interface. Values that are compile-time constants are inlined into the
 * code that uses them, so a changed value only takes effect once that code is rebuilt. Codes from
 * different groups reuse the same numbers, so compare a code only with members of its own group.
 */
package com.tmall.wireless.common.core;

public interface ITMBaseConstants {

    String LOG_TAG = "TMALL";
    String STRING_EMPTY = "";
    String STRING_UNDERLINE = "_";
    String STRING_SLASH = "/";
    /**
     * Holds the same string as INTENT_EXTRA_SMS_BODY, so either name reads or writes the same
     * extra.
     */
    String STRING_SMS_BODY = "sms_body";
    String STRING_TEXT_CONTENT = "text/plain";// 纯文本类型
    String STRING_TEXT_HTML_CONTENT = "text/html";// HTML格式文本类型
    String STRING_IMAGE_CONTENT = "image/*";// 全部图片类型
    String STRING_BRACKETS_EXPRESSION = "(%s)";// 括号表达式
    /**
     * The %d needs an integer argument: format(STRING_NUMBER_EXPRESSION, "Cart", 3) gives
     * "Cart(3)", while passing a double throws IllegalFormatConversionException.
     */
    String STRING_NUMBER_EXPRESSION = "%s(%d)";// 数字表达式
    String STRING_DOT = ".";// 符号点
    String STRING_ELLIPSIS = "...";// 符号点，三个点
    String STRING_CHINESE_COMMA = "，";// 符号逗号
    String STRING_COMMA = ",";// 符号逗号
    String STRING_CHINESE_COLON = "：";// 符号冒号 不规则
    String STRING_COLON = ":";// 符号冒号 规则
    String STRING_SEMICOLON = ";";// 分号
    String STRING_DOLLAR = "$";// 美元符号
    String STRING_AND = "&";// &符号
    String STRING_QUESTION = "?";
    String STRING_STAR = "*";
    String STRING_EQUAL = "=";// 等号
    String STRING_RMB_SIGN = "￥";// 人民币符号
    /**
     * Rounds to two decimals, so 12.5 becomes "12.50" and 3.456 becomes "3.46"; the decimal
     * separator follows the default Locale unless a Locale is passed to format.
     */
    String STRING_CURRENCY_EXPRESSION = "%.2f"; // 币值形式
    /**
     * Joins a key and a value, for example "sid" and "abc" give "sid=abc"; neither part is
     * URL-encoded.
     */
    String STRING_EQUAL_EXPRESSION = "%s=%s";// 等号对子表达式
    String STRING_HASH = "#";
    /**
     * Width comes first, then height: 720 and 1280 give "720x1280"; both arguments must be
     * integers.
     */
    String STRING_RESOLUTION_EXPRESSION = "%dx%d";// 分辨率形式
    String STRING_PROTOCOL_LOCAL = "file:///";// APP本地文件协议头
    /**
     * The three %s are filled in order. For example, format(TTID_PATTERN, "a", "b", "c") gives
     * "a@selvodor_b_c".
     */
    String TTID_PATTERN = "%s@alijk_%s_%s";
    String TAB_TAG_HOME = "home";
    String TAB_TAG_MORE = "more";
    String TAB_TAG_CATE = "category";
    String TAB_TAG_PROFILE = "profile";
    /**
     * In SimpleDateFormat, MM is the month and mm the minute, HH is the 24-hour clock, and yyyy is
     * the calendar year; PATTERN_LOADING omits the year and the seconds.
     */
    String PATTERN_TIGHT_COMMON_DATE = "yyyyMMdd";
    String PATTERN_COMMON_DATE = "yyyy-MM-dd";
    String PATTERN_COMMON_FORMAT = "yyyy-MM-dd HH:mm:ss";
    String PATTERN_LOADING = "MM-dd HH:mm";
    String KEY_ACTIONBAR_TITLE = "actionbar_title";
    String KEY_TITLE = "title";
    String KEY_URL = "url";
    String KEY_CHECK_SIGN = "check_sign";
    String KEY_SUB_ACTION = "sa";
    String KEY_INTENT_NEED_LOGIN = "key_intent_need_login";
    String KEY_AUTO_LOGIN = "auto_login";
    String KEY_INTENT_JUMP_FUN_MAINPAGE = "key_intent_jump_fun_mainpage";
    String KEY_INTENT_JUMP_CART_H5 = "key_intent_jump_cart_h5";
    String KEY_LOGIN_FOR_INTENT = "key_login_for_intent";
    String KEY_INTENT_ARCHIVE = "key_intent_archive";
    String KEY_INTENT_DATA = "key_intent_data";
    String KEY_INTENT_TAG = "key_intent_tag";
    String KEY_INTENT_URL_STRING = "key_intent_url_string";
    String KEY_INTENT_IMAGE_RESULT = "key_intent_image_result";
    String KEY_INTENT_ID = "key_intent_id";
    String KEY_INTENT_SHOP_ID = "key_intent_shop_id";
    String KEY_INTENT_IMAGE_PATH = "key_intent_image_path";
    String KEY_INTENT_POST_POST_ID = "intent_post_post_id";
    String KEY_INTENT_ORDER_ID="key_intent_order_id";
    String KEY_INTENT_POST_USER_NICK = "intent_post_usernick";
    String KEY_INTENT_POST_LABEL_ID = "key_intent_post_label_id";
    String KEY_INTENT_POST_LABEL_TOKEN = "key_intent_post_label_token";
    String KEY_INTENT_POST_IMAGE = "key_intent_post_image";
    String KEY_INTENT_USER_NICK = "key_intent_user_nick";
    String KEY_INTENT_FROM_1ST_SIGHT = "key_intent_from_1st_sight";
    String KEY_INTENT_CAMEAR_IMAGE_WIDTH = "key_intent_camear_width";
    String KEY_INTENT_CAMEAR_IMAGE_HEIGHT = "key_intent_camear_height";
    String KEY_INTENT_CAMEAR_FRONT = "key_intent_camera_front";
    String KEY_INTENT_CAMEAR_IMAGE = "key_intent_camear_image";
    String KEY_INTENT_FUN_VIDEO = "key_intent_fun_video";
    String KEY_INTENT_FUN_EXTRA_RECORD_VIDEO = "extra-record_video";
    String KEY_INTENT_CAMEAR_NEED_CROP = "key_intent_camera_need_crop";
    String KEY_INTENT_CAMEAR_NEED_FILTER = "key_intent_camera_need_filter";
    String KEY_INTENT_SELLER_ID = "key_intent_seller_id";
    String KEY_INTENT_DETAILS_ID = "key_intent_item_id";
    String KEY_ITEM_NAME = "intent_key_item_name";
    String KEY_INTENT_FUN_EVENT = "key_intent_fun_event";
    String KEY_INTENT_TAOKE_TYPE = "key_intent_taoke_type";
    String KEY_INTENT_TAOKE_UNID = "key_intent_taoke_unid";
    String KEY_INTENT_TAOKE_E = "key_intent_taoke_e";
    String KEY_INTENT_ORDER_ID_BIZ_TYPE = "key_intent_order_id_biz_type";
    String KEY_INTENT_ORDER_CPVIR_ID = "key_intent_order_cpvir_id";
    String LISTTYPE_COLLECTED_SHOP = "收藏店铺";
    String KEY_ITEM_ID = "itemId";
    String KEY_ISLIKED = "isLiked";
    int MAX_LOCAL_LIKE_NUM = 200;
    String KEY_HAS_ACTION = "has_action";
    String KEY_FROM_MODEL = "from_model";
    String KEY_MODEL_DATA = "key_model_data";
    String KEY_LOAD_STYLE = "load_style";
    String KEY_LOAD_TYPE = "load_type";
    String KEY_LOAD_DISENABLE_SEARCH = "load_disenable_Search";
    String KEY_EMTER_FROM_MENU = "ent_fr_menu";
    String KEY_MESSAGE_CLUSTER = "message_cluster";
    String KEY_MESSAGE_FROM_PUSH = "message_from_push";
    String KEY_ORDER_SHOP_NICK = "shop_nick";
    String KEY_ORDER_CARTS_ID = "carts_id";
    String KEY_ORDER_SERVICES_ID = "services_id";
    String KEY_ORDER_TYPE = "order_type";
    /**
     * Holds the same string as KEY_STAV2_ITEM_ID, so both name one entry when put into the same
     * Bundle or map; KEY_ORDER_SKU_ID and KEY_STAV2_SKU_ID overlap in the same way.
     */
    String KEY_ORDER_ITEM_ID = "item_id";
    String KEY_ORDER_SKU_ID = "sku_id";
    String KEY_ORDER_ITEM_QUANTITY = "item_quantity";
    String KEY_ORDER_TAOKE_UNID = "taoke_unid";
    String KEY_ORDER_TAOKE_SELLER_ID = "taoke_seller_id";
    String KEY_ORDER_JHS_TGKEY = "jhs_tgkey";
    String KEY_ORDER_DELIVERID_DEFAULT = "default";
    String KEY_ORDER_DELIVERID_ALL = "all";
    String KEY_ORDER_EXPARAMS = "exParams";
    /**
     * The two order types must stay distinct: cart is 2 and single SKU is 1.
     */
    int KEY_ORDER_TYPE_CART = 2;
    int KEY_ORDER_TYPE_SKU = 1;
    String TMALL_URL_SCHEME = "tmall";
    String TMALL_URL_HOST = "tmallclient";
    int MIN_URL_LEN = 3;
    /**
     * The first %s receives the existing user agent and the second the T-UA value, so
     * "Mozilla/5.0" and "x" give "Mozilla/5.0 T-UA=x".
     */
    String STRING_WEBVIEW_USER_AGENT_PATTERN = "%s T-UA=%s";
    String KEY_USER_AGENT = "User-Agent";
    String KEY_UPDATE_TAG = "ver_update";
    String KEY_SID = "sid";
    String KEY_TTID = "ttid";
    String KEY_TYPE = "type";
    String CHARSET_UTF16 = "UTF-16";
    String CHARSET_UTF8 = "UTF-8";
    String CHARSET_GBK = "gbk";
    String KEY_DATA_STR = "data_str";
    String KEY_DATA_CHARSET = "data_charset";
    String PLATFORM = "android";
    /**
     * A boxed Integer (4) is not a compile-time constant, so it is not inlined into callers;
     * compare it with equals() or unbox it, because == between two Integer objects compares
     * references.
     */
    Integer LISTENER_UPDATE = 0x4;
    String PREFS_FILE_NAME = "com.tmall.wireless_preference";
    String ATLAS_IS_BUNDLE_SUCCESS = "tmAtlasBundleInstallSuccess";
    String ATLAS_IS_BUNDLE_DELETE = "tmAtlasBundleIsDelete";

    /**
     * Load-type codes 0, 1 and 2; each must stay unique within this group.
     */
    int VALUE_LOAD_TYPE_DATA = 0x0;
    int VALUE_LOAD_TYPE_URL = 0x1;
    int VALUE_LOAD_TYPE_POST_URL = 0x2;
    String KEY_INITIAL_SCALE = "initial_scale";
    String KEY_USE_WIDEVIEW = "use_wideview";
    int VALUE_DOWNLOAD_TYPE_NEW_VER = 0x0;
    String DOWNLOAD_ACTION = "com.tmall.wireless.service.TMDownloadService";
    int EVENT_SILENTDOWNLOAD = 23650;

    // floating dialog states
    int VALUE_FLOAT_DIALOG_DOWNLOAD_NEW_VER = 0;
    int VALUE_FLOAT_DIALOG_CANCEL_NEW_VER = 1;
    int VALUE_FLOAT_DIALOG_OPERATE_FAIL_CHECK_NEW_VER = 2;
    int VALUE_FLOAT_DIALOG_ALARM_TIME_OUT = 3;
    int VALUE_FLOAT_DIALOG_DOWNLOAD_FINISH = 4;
    String VALUE_FLAG_CLEAR_TOP = "clear_top";

    /**
     * The single %s receives the body markup unchanged, for example "<p>hi</p>"; percent signs
     * inside that argument are not treated as format specifiers. The page viewport is fixed at 750
     * CSS pixels.
     */
    String STRING_HTML_STD_FRAME_EXPRESSION = "<html>\n<head>\n<meta content=\"width=750\" name=\"viewport\">\n" +
            "</head>\n<body style=\"margin:0px;padding:0px;\">\n%s\n</body>\n</html>";//本地标准网页模板格式
    /**
     * format with "a" and "b" gives "【a:b】", using full-width brackets.
     */
    String STRING_TIMELINE_SHARE_EXPRESSION = "【%s:%s】"; //分享表达式
    String KEY_FORM_PUSH_OR_WIDGET = "from_push";//是否来自推送或者小部件
    String KEY_P4P_CLICKID = "clickid";
    /**
     * The first %s fills trade_no and the second fills extern_token, each inside double quotes.
     * Fields are joined by & and the appenv sub-fields by ^.
     */
    String TMALL_ALIPAY_PATTERN = "trade_no=\"%s\"&extern_token=\"%s\"&partner=\"PARTNER_TAOBAO_ORDER\"&app_name=\"tb\"&appenv=\"appid=YOUR_ALIPAY_APP_ID^system=android^version=3.5.0\"";
    String EXT_STRING_HONGBAO = "hongbao";
    String KEY_STAV2_LIST_TYPE = "list_type";
    String KEY_STAV2_LIST_PARAM = "list_param";
    String KEY_STAV2_LIST_OTHER_PARAM = "other_param";
    String KEY_STAV2_OBJECT_ID = "object_id";
    String KEY_STAV2_OBJECT_TYPE = "object_type";
    String KEY_STAV2_ITEM_ID = "item_id";
    String KEY_STAV2_SKU_ID = "sku_id";
    String KEY_STAV2_ACTION = "action";//动作
    String KEY_STAV2_EXTPARAM = "extParam";//扩展参数
    String KEY_STAV2_LIST_MIDDLE_PARAM = "middle_param";

    String KEY_STAV3_SCM = "scm";
    String KEY_STAV3_META_PARAM = "meta_param";
    String KEY_STAV3_SPM = "spm";
    /**
     * Both values contain a hyphen, so they do not follow the underscore style of the other keys.
     */
    String KEY_STAV3_SPM_CNT = "spm-cnt";
    String KEY_STAV3_SPM_URL = "spm-url";
    String KEY_STAV3_ISBK = "isbk";
    String VALUE_SPM_A = "a1z60";

    String KEY_STA_STEP = "step";


    String KEY_STA_DATA = "key_intent_sta_data";
    String KEY_STA_DATA_V2 = "key_intent_sta_data_v2";
    String KEY_STA_DATA_V3 = "key_intent_sta_data_v3";

    // 猫儿客户端配置监听key
    String CLIENT_UPDATE_CONFIG_MOD_KEY = "tmall-slow-start";
    String CLIENT_CONFIG_VERSION_KEY = "tmall-config";
    String LOAD_NEW_CLIENT_CONFIG_ACTION = "com.tmall.wireless.module.config.action.new";

    // key for result
    String RESULT_CODE_NEED_REFRESH_H5 = "result_code_need_refresh_h5";

    // usertracker
    String UC_MESSAGECENTER_CLICK_PUSHMSG = "click-pushmsg";
    String UC_MESSAGECENTER_PUSHMSG_CLUSTER = "cluster";

    // app exit
    String TM_SPEED_EXIT_ACTION = "com.tmall.wireless.speed.exit";

    // interface check app update result
    long KEY_VER_NOT_LATEST = 0;
    long KEY_VER_IS_LATEST = 1;
    long KEY_VER_CHECK_FAILED = 2;
    long KEY_VER_NEED_NOT_HINT = 3;

    /**
     * VALUE_MODEL_INVALID and VALUE_ONLY_LOAD_ONCE are both 0, so the two groups cannot be told
     * apart by value alone.
     */
    int VALUE_MODEL_INVALID = 0x0;
    int VALUE_MODEL_SHOP_FAVORITE = 0x1;
    int VALUE_ONLY_LOAD_ONCE = 0x0;
    int VALUE_ALWAYS_LOAD_INTERNAL = 0x1;
    int VALUE_ALWAYS_NOT_LOAD = 0x2;

    int LOGIN_FOR_INTENT = 201;
    int ACTIVITY_REQUEST_CODE_SYS_BASE = 10;
    /**
     * Evaluates at compile time to 10 + 1 = 11, so changing the base value also changes the login
     * request code.
     */
    int ACTIVITY_REQUEST_CODE_LOGIN = ACTIVITY_REQUEST_CODE_SYS_BASE + 1;
    int ACTIVITY_REQUEST_CODE_DEFAULT = 0;
    // resolution and downLoad Image Pool Size
    int DEFAULT_IMAGE_POOL_SIZE = 1024 * 1024 * 8;
    /** 图片尺寸类型：满屏幕尺寸. */
    int IMG_SCREEN_FULL = 1000;
    /** 图片尺寸类型：四分之三屏幕尺寸. */
    int IMG_SCREEN_THREE_QUARTER = 750;
    /** 图片尺寸类型：三分之二屏幕尺寸. */
    int IMG_SCREEN_ONE_THIRDS = 660;
    /** 图片尺寸类型：八分之五屏幕尺寸. */
    int IMG_SCREEN_FIVE_EIGHTS = 625;
    /** 图片尺寸类型：三分之一屏幕尺寸. */
    int IMG_SCREEN_ONE_THIRD = 330;
    /** 图片尺寸类型：八分之三屏幕尺寸. */
    int IMG_SCREEN_THREE_EIGHTS = 375;
    /** 图片尺寸类型：四分之一屏幕尺寸. */
    int IMG_SCREEN_ONE_QUARTER = 250;
    /** 图片尺寸类型：10分之九屏幕尺寸. */
    int IMG_SCREEN_NINE_TO_TENTH = 900;
    /** 图片尺寸类型：10分之八屏幕尺寸. */
    int IMG_SCREEN_EIGHT_TO_TENTH = 800;
    /** 图片尺寸类型：10分之7屏幕尺寸. */
    int IMG_SCREEN_SEVEN_TO_TENTH = 700;
    /** 图片尺寸类型：10分之6屏幕尺寸. */
    int IMG_SCREEN_SIX_TO_TENTH = 600;
    /** 图片尺寸类型：10分之5屏幕尺寸. */
    int IMG_SCREEN_FIVE_TO_TENTH = 500;
    /** 图片尺寸类型：10分之4屏幕尺寸. */
    int IMG_SCREEN_FOUR_TO_TENTH = 400;
    /** 图片尺寸类型：10分之3屏幕尺寸. */
    int IMG_SCREEN_THREE_TO_TENTH = 300;
    /** 图片尺寸类型：10分之2屏幕尺寸. */
    int IMG_SCREEN_TWO_TO_TENTH = 200;
    /** 图片尺寸类型：10分之1屏幕尺寸. */
    int IMG_SCREEN_ONE_TO_TENTH = 100;
    /** 图片使用位置：横幅. */
    int IMG_IN_BANNER = 4;
    /** 图片使用位置：商品橱窗. */
    int IMG_IN_SHOW_CASE = 2;
    /** 图片使用位置：时光轴. */
    int IMG_IN_TIMELINE = 5;
    /** 图片使用位置：商品详情. */
    int IMG_IN_ITEM_DETAIL = 3;
    /** 图片使用位置：时光轴详情. */
    int IMG_IN_TIMELINE_DETAIL = 6;
    /** 图片使用位置：SKU信息. */
    int IMG_IN_SKU_INFO = 7;
    /** 图片使用位置：Time Line 320*320 app widget. */
    int IMG_IN_320_TIMELINE_APPWIDGET = 8;
    /** 图片使用位置：Time Line 480*320 app widget. */
    int IMG_IN_480_TIMELINE_APPWIDGET = 9;
    /** 图片使用位置：扫描历史记录. */
    int IMG_IN_SCANNER_HISTORY_ITEM = 10;
    /** 图片使用位置：图片模式. */
    int IMG_IN_PIC_MODE = 11;
    /** 图片使用位置：全屏. */
    int IMG_IN_FULL_SCREEN = 12;
    /** 图片使用位置：分享图片. */
    int IMG_IN_SHARE_PIC = 13;
    /** 图片使用位置：首页门户. */
    int IMG_IN_HOME_PORTAL = 14;
    /** 图片使用位置：评论. */
    int IMG_IN_EVALUATION = 15;
    /** 图片使用位置：缩略mall. */
    int IMG_IN_THUMB_MALL = 1;
    /**
     * File-type codes 1 through 6 are spread across the next lines: common 1, album 2, files 3,
     * cache 4, movies 5, splash zip 6.
     */
    int ALBUM_FILE = 2;
    String APP_QUIT_INFO = "再按一次返回键退出手机天猫";

    int COMMON_FILE = 1;
    int FILES_FILE = 3;
    int CACHE_FILE = 4;

    int MOVIES_FILE = 5;
    int SPLASH_ZIP_FILE = 6;

    String GALLERY_PACKAGE = "com.android.gallery3d";
    String ACTION_CREATE_NEW_DEVICEID = "com.taobao.create.deviceid";
    String ACTION_CREATE_NEW_DEVICEID_FAIL = "com.taobao.create.deviceid.fail";

    // push msg body
    String MESSAGE_BODY = "body";
    String MESSAGE_SOURCE = "message_source";

    String STRING_SCHEME_HTTP = "http";
    String STRING_SCHEME_HTTPS = "https";

    String INTENT_FILTER_EXIT_APP = "tm_exit_app";
    /**
     * Equal to STRING_SMS_BODY.
     */
    String INTENT_EXTRA_SMS_BODY = "sms_body";

    String INTENT_FILTER_ATLAS_BUNDLE_INSTALL_SUCCESS = "tm_atlas_bundle_install_success";

    // laiwang share
    String LAIWANG_APP_ID = "YOUR_LAIWANG_APP_ID";
    String LAIWANG_APP_SECRET = "YOUR_LAIWANG_APP_SECRET";

}
