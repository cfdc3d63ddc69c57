/*
 * Reports one control event to the TBS analytics SDK, under the config center's page name and
 * event id.
 */
package com.tmall.wireless.common.configcenter.utils;

import com.taobao.statistic.TBS;

public final class TMConfigCommitUtils {
    public static void commitCtrlEvent(){
        TBS.Ext.commitEvent(TMConfigCenterConstants.TM_CONFIG_CENTER_UT_NAME,
                TMConfigCenterConstants.TM_CONFIG_CENTER_UT_ID);
    }
}
