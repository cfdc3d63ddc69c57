/*
 * Exposes the three provider DAOs for expressions, expression packages and the custom expression
 * package, and is marked with IKeepClassForProguard.
 */
package com.alibaba.mobileim.xplugin.expressionpkg.interfacex;

import com.alibaba.mobileim.lib.model.provider.ProviderConstract;
import com.alibaba.util.IKeepClassForProguard;

public interface IXExpressionPkgCore extends IKeepClassForProguard{
    ProviderConstract.ConstractDao getExpressionUnionConstractDao();
    ProviderConstract.ConstractDao getExpressionPkgUnionConstractDao();
    ProviderConstract.ConstractDao getCustomExpressionPkgDao();
}
