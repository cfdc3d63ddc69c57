/*
 * Read-only view of an expression package: catalogue fields such as sort index, price, status and
 * download URL, the uploader's user id, a visibility flag, and its IXExpression items.
 */
package com.alibaba.mobileim.xplugin.expressionpkg.interfacex;

import java.util.List;

public interface IXExpressionPkg {

    Integer getId();

    Long getPackageId();

    String getStartGmtCreate();

    Integer getSortIndex();

    String getTitle();

    String getDescription();

    Integer getSize();

    Integer getPrice();

    String getLogoUrl();

    String getBannerUrl();

    String getDownloadUrl();

    Integer getStatus();

    List<IXExpression> getExpressionList();

    /**
     * 表达包谁上传的
     * @return
     */
    String getUserId();

    /**
     * 下载页面本地用户有些表情包不可见
     * @return
     */
    boolean isVisible();
}
