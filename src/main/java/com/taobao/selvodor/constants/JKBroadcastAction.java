/*
 * Holds the single broadcast action name used when the default address is deleted.
 */
package com.taobao.selvodor.constants;

public interface JKBroadcastAction {

    /**
     * action type : 删除默认地址
     */
	public static final String DELETE_SELECT_ADDR_ACTION = "delete_select_addr";

}
