/*
 * Plain data holder with public fields and no logic.
 */
package com.tmall.wireless.maintab.skin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换肤配置：当前样式id、开关及全部样式
 */
public class TMSkinConfig {
    public long currentSytleId;
    public boolean enable;
    /**
     * Starts as an empty list; currentStyle and each Style's maps stay null until they are
     * assigned.
     */
    public List<Style> styles = new ArrayList<Style>();
    public Style currentStyle;

    public static class Style {
        public String name;
        public long id;
        public long startTime;
        public long endTime;
        public String imgZipUrl;
        public String imgZipMd5;
        /**
         * 模块名 -> 模块JSON
         */
        public Map<String, Object> modules;
        /**
         * 图片文件名 -> 解压后的路径
         */
        public HashMap<String, String> imgMap;
    }
}
