/*
 * Constants for config file names, config keys and the enable/disable values, plus the choice of
 * which config files an app id reads.
 */
package com.alibaba.mobileim.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigConstants {
    public static final String CONFIG_ATTR_KEY_SIGN = "config_sign";
    /**
     * ConfigUtils compares config values against these strings ignoring case.
     */
    public static final String ENABLE = "1";
    public static final String DISABLE = "0";

    /**
     * SharedPreferences file in which ConfigManager stores every user's config entries.
     */
    public static final String CONFIG_SP_NAME = "YWConfigs"; //用于缓存的配置列表

    public interface ConfigKeys{
        String DISABLE_TAOBAO_EDIT_PHOTO = "disable_taobao_edit_photo";
        String ENABLE_VIDEO_SIZE_LIMIT = "enable_video_size_limit";
        String MSG_READ_OPEN_TIME = "MSG_READ_OPEN_TIME";
        String ENABLE_MSGREADED = "enable_msg_readed";
        String ENABLE_AUDIO2TEXT = "enable_audio2text";
        String CLOUD_REQUEST_BUG_FIX1 = "CLOUD_REQUEST_BUG_FIX1";
        String ENABLE_DRAWER = "enable_drawer";
        String ENABLE_NEW_DISPATCH = "enable_new_dispatch";
        String ENABLE_DIAGNOSE = "enable_diagnose";
        String ENABLE_CHATMENU = "enable_chatmenu";
        String ENABLE_DYNAMIC_CARD = "enable_dynamic_card";
        String ENABLE_WITHDRAW = "enable_withdraw";
    }

    public interface ConfigFileName{
        String IM_CONFIG = "im.common";
        String QN_COMMON = "qn.common";
        String TB_CONFIG = "tb.common";
        String WX_CONFIG = "wx.common";
    }

    /**
     * The list always starts with im.common and adds one app-specific file for ids 1, 2 and 3. For
     * example, appId 2 gives [im.common, wx.common], and any other id gives only [im.common].
     */
    public static List<String> getConfigFileNames(int appId){
        List<String> fileNames = new ArrayList<>(10);
        fileNames.add(ConfigFileName.IM_CONFIG);

        switch (appId){
            case 2:
                fileNames.add(ConfigFileName.WX_CONFIG);
                break;

            case 1:
                fileNames.add(ConfigFileName.QN_COMMON);
                break;

            case 3:
                fileNames.add(ConfigFileName.TB_CONFIG);
                break;
        }
        return fileNames;
    }


}
