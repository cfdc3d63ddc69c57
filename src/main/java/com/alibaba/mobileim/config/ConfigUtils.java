/*
 * Turns string values from ConfigManager into per-user boolean feature flags. Each flag reads one
 * key from one config file and counts "1", ignoring case, as on.
 */
package com.alibaba.mobileim.config;

import android.os.Build;

import com.alibaba.mobileim.channel.IMChannel;

public class ConfigUtils {
    public static boolean enableSpecialUrl2Drawer(String userId) {
        // The drawer flag can only be on for API level 17 or higher. Below that it is false
        // whatever the config says.
        if (Build.VERSION.SDK_INT >= 17) {
            String isEnable = ConfigManager.getConfig(userId, ConfigConstants.ConfigFileName.IM_CONFIG, ConfigConstants.ConfigKeys.ENABLE_DRAWER);
            if (ConfigConstants.ENABLE.equalsIgnoreCase(isEnable)) {
                return true;
            }
        }
        return false;
    }

    public static boolean enableDynamicCardMessage(String userId) {
        String isEnable = ConfigManager.getConfig(userId, ConfigConstants.ConfigFileName.IM_CONFIG, ConfigConstants.ConfigKeys.ENABLE_DYNAMIC_CARD);
        // IMChannel.DEBUG forces this flag on regardless of the stored value.
        return ConfigConstants.ENABLE.equalsIgnoreCase(isEnable) || IMChannel.DEBUG;
    }

    /**
     * 是否禁止淘宝编辑图片
     */
    public static boolean disableTaoBaoEditPhoto(String userId) {
        String isEnable = ConfigManager.getConfig(userId, ConfigConstants.ConfigFileName.TB_CONFIG, ConfigConstants.ConfigKeys.DISABLE_TAOBAO_EDIT_PHOTO);
        return ConfigConstants.ENABLE.equalsIgnoreCase(isEnable);
    }

    /**
     * 千牛是否开启限制大小功能
     */
    public static boolean enableVideoSizeLimitInQianiu(String userId) {
        String isEnable = ConfigManager.getConfig(userId, ConfigConstants.ConfigFileName.QN_COMMON, ConfigConstants.ConfigKeys.ENABLE_VIDEO_SIZE_LIMIT);
        return ConfigConstants.ENABLE.equalsIgnoreCase(isEnable);
    }

    public static boolean enableChatMenu(String userId) {
        String config = ConfigManager.getConfig(userId, ConfigConstants.ConfigFileName.IM_CONFIG, ConfigConstants.ConfigKeys.ENABLE_CHATMENU);
        // The second clause makes this flag on by default. Any value other than "0", including
        // null when the key is missing, yields true. For example, null gives true, "0" gives false
        // and "1" gives true.
        return ConfigConstants.ENABLE.equalsIgnoreCase(config)
                || !ConfigConstants.DISABLE.equalsIgnoreCase(config);
    }
}
