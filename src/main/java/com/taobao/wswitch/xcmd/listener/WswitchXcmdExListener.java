package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenManager;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.xcommand.NewXcmdListener;

/**
 * Takes the x-commands pushed with mtop answers: a JSON list of changed groups
 * ({i: id, g: group, v: version, ...}); each group that this app asked for and whose cache is older
 * is fetched again.
 */
public class WswitchXcmdExListener implements NewXcmdListener {
    private static final WswitchXcmdExListener sInstance = new WswitchXcmdExListener();

    public static WswitchXcmdExListener getInstance() {
        return sInstance;
    }

    @Override
    public void onEvent(String xcmd) {
        List<XcmdGroupEntity> groups;
        try {
            groups = JSON.parseArray(xcmd, XcmdGroupEntity.class);
        } catch (Exception e) {
            return;
        }
        if (groups == null) {
            return;
        }
        ConfigContainer container = ConfigContainer.getInstance();
        List<String> names = new ArrayList<String>();
        for (XcmdGroupEntity g : groups) {
            long version = g.v == null ? 0 : Long.parseLong(g.v.trim());
            if (g.g != null && container.isGroupEverRequested(g.g) && container.isGroupCacheMiss(g.g, g.i, version)) {
                names.add(g.g);
            }
        }
        if (!names.isEmpty()) {
            ConfigDetaiInitRequest.configSyncByInit(names.toArray(new String[0]), ConfigTokenManager.getInstance().getConfigTokenValue());
        }
    }
}
