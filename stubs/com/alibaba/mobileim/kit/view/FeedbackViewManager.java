/* Stand-in for the IM kit's feedback views (the app has no feedback service). */
package com.alibaba.mobileim.kit.view;

import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportFeedbackViewManager;

public class FeedbackViewManager implements IXSupportFeedbackViewManager {
}
