/*
 * Contract for the expression-package plugin: loading a user's packages and a package's
 * expressions, writing package configuration into the local database, and saving, deleting and
 * updating custom expressions. It also builds the preview popup and the Intents that open the
 * store, the package manager and the custom-expression manager screens. The load, save, delete and
 * update methods return void and deliver their results through the IWxCallback passed in. Each
 * call is scoped by the Context and Account it is given.
 */
package com.alibaba.mobileim.xplugin.expressionpkg.interfacex;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.util.IKeepClassForProguard;

import java.util.List;

public interface IXExpressionPkgKit extends IKeepClassForProguard{
    //获取用户所有的表情包
    void getUserExpressionPkgs(Context context, Account account, IWxCallback iWxCallback);
    //插入表情包配置数据到本地数据库
    void insertHistoryExpressionPkgInfoToDB(Context context, Account account, List<IXExpressionPkg> mExpressionPkgInfoList, String customerId);
    IXExpressionPreViewPopView getExpressionPreViewPopView(Context context);
    Intent getExpressionPkgStoreActivityIntent(Context context);
    Intent getExpressionPkgManagerActivityIntent(Context context);
    Intent getCustomExpressionManageActivityIntent(Context context, UserContext userContext);

    void getExpressions(Context context, Account account, Long packageId, IWxCallback iWxCallback);

    void getCustomExpressions(Context context, Account account, IWxCallback iWxCallback);

    /**
     * 保存自定义表情
     * @param context
     * @param account
     * @param message
     */
    void saveCustomExpressions(Context context, Account account, YWMessage message, IWxCallback iWxCallback);

    void deleteCustomExpressions(Context context, Account account, List<IXExpression> selectedList, IWxCallback iWxCallback);

    void updateCustomExpressions(Context context, Account account, List<IXExpression> selectedList, IWxCallback iWxCallback);

    /**
     * Short key strings shared between implementations and callers, so both sides use the same
     * values.
     */
    String RES_EXCEPTION_PACKAGE = "rs";
    String KEY_EXPRESSION_PKG_ID = "kspi";
    String KEY_NICK ="kn";
    String KEY_LONG_NICK ="kl";
}
