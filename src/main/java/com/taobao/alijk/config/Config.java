/*
 * Holds remotely switchable settings as public fields whose initial values serve as defaults. Each
 * field carries a ConfigKey naming the key that ConfigReader reads from SharedPreferences or from
 * the config center. Several on/off switches are strings holding "true" rather than booleans.
 */
package com.taobao.alijk.config;

public class Config {

	/**
	 * Fields must stay public because ConfigReader finds them with getFields; a non-public field
	 * would be skipped and keep its default.
	 */
	@ConfigKey(key = "payflow")
    public int pay_flow = 0;
    /**
     * 推送开关
     */
    @ConfigKey(key = "push_switcher")
    public String PUSH_SWITCHER = "true";
    /**
     * Https加密开关
     */
    @ConfigKey(key = "use_https")
    public String USE_HTTPS = "true";
    /**
     * https证书校验开关
     */
    @ConfigKey(key = "https_verify")
    public String HTTPS_VERIFY = "true";
    /**
     * 单点登录开关
     */
    @ConfigKey(key = "sso_switch")
    public String SSO_SWITCHER = "true";
    /**
     * webp开关配置
     */
    @ConfigKey(key = "webp_switcher")
    public String WEBP_SWITCHER = "true";
    /**
     * 2g/3g, 图片质量
     */
    @ConfigKey(key = "image_quality_2g")
    public String IMAGE_QUALITY_2G = "q50";
    /**
     * wifi, 图片质量
     */
    @ConfigKey(key = "image_quality_wifi")
    public String IMAGE_QUALITY_WIFI = "q90";
    /**
     * 图片后缀
     */
    @ConfigKey(key = "img_suffixs")
    public String IMAGE_SUFFIXS = "jpg,png,gif,jpeg,webp";
    @ConfigKey(key = "img_except_case")
    public String IMAGE_EXCEP_CASE = null;

    /**
     * 是否支持语音识别
     */
    @ConfigKey(key = "speech_recognizer_enable")
    public boolean SPEECH_RECOGNIZER_ENABLE = true;


    /**
     * 外卖购物车提示是否可用，0 不可用，1可用
     */
    @ConfigKey(key = "waimai_tip_enable")
    public int waimai_tip_enable = 1;
    /**
     * 外卖购物车提示距离，单位：米
     */
    @ConfigKey(key = "waimai_tip_distance")
    public int waimai_tip_distance = 2000;
    @ConfigKey(key = "waimai_hot_enable")
    public int waimai_hot_enable = 1;

    /**
     * 如果是WIFI，则强制更新
     */
    @ConfigKey(key = "wifi_force_update")
    public boolean WIFI_FORCE_UPDATE = false;

    /**
     * 外卖搜索自动拾取地址距离阈值，单位：米
     */
    @ConfigKey(key = "autopick_distance")
    public int AUTOPICK_DISTANCE = 1500;
}
