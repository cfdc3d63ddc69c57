/*
 * Event carrying the selected health items; the list is stored and returned exactly as given.
 */
package com.taobao.alijk.im.event;

import com.taobao.alijk.im.unit.HealthItemInfo;

import java.util.List;

public class GoodsSelectEvent {
    private List<HealthItemInfo> infos;

    public GoodsSelectEvent(List<HealthItemInfo> infos) {
        this.infos = infos;
    }

    public List<HealthItemInfo> getInfos() {
        return infos;
    }
}
