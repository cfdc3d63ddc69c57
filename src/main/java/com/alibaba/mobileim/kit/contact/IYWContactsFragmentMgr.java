package com.alibaba.mobileim.kit.contact;

/**
 * 联系人列表页面，由扩展模块创建后放入宿主界面。
 */
public interface IYWContactsFragmentMgr {
}
