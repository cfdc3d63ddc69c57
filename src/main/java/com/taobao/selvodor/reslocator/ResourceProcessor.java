/*
 * Resolves a digested page URI into an activity Intent from the app's page configuration, then
 * either starts it or hands it back inside a LocateResult. processResource looks up the page named
 * by the URI. constructPageIntent fills the intent by asking the intent builder for extras, flags
 * and external data in turn. Any exception raised while building or starting is logged and
 * reported as FAIL_RESULT rather than thrown.
 */
package com.taobao.selvodor.reslocator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IUriProcessor;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;
import com.alibaba.android.resourcelocator.impl.PageResourceProcessor;

import java.util.List;

public class ResourceProcessor extends PageResourceProcessor{

    protected boolean flagNewTask; //New activity new task

    public ResourceProcessor(Context context, boolean flagNewTask) {
        super(context);
        this.flagNewTask = flagNewTask;
    }

    @Override
    public LocateResult processResource(IUriProcessor uriProcessor, IAppConfig appConfig, IIntentBuilder intentBuilder, boolean launchDirectly, ILogger logger, Object externalData) {

        String pageName = uriProcessor.getResourceName();
        // UriProcessor gives an empty name rather than null for an empty path, so that case still
        // reaches getPage; if getPage returns null, the call on pageConfig throws and ends as
        // FAIL_RESULT.
        if(pageName != null) {
            IPageConfig pageConfig = appConfig.getPage(pageName);
            try {
                Intent intent = constructPageIntent(pageConfig, uriProcessor, intentBuilder, externalData);
                if(intent != null) {
                    if(launchDirectly == true) {
                        // FLAG_ACTIVITY_NEW_TASK is added only on this direct-launch path; a
                        // caller that takes the intent back sets its own flags.
                        if(flagNewTask) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        return LocateResult.SUCCESS_RESULT;
                    } else {
                        LocateResult result = new LocateResult(true, intent);
                        return result;
                    }
                }
            } catch (Exception e) {
                logger.loge("Error occured when creating intent: " + e.toString());
            }
        }
        return LocateResult.FAIL_RESULT;
    }

    private Intent constructPageIntent(IPageConfig pageConfig, IUriProcessor uriProcessor, IIntentBuilder intentBuilder, Object externalData) throws Exception {
        String className = pageConfig.getClassName();
        Intent intent = null;
        // An empty class name yields a null intent, which processResource turns into FAIL_RESULT.
        if(TextUtils.isEmpty(className)) {
            // no class configured for this page
        } else {
            intent = new Intent();
            intent.setClassName(context, className);
            List<IAttributeConfig> attributes = pageConfig.getAttributeList();
            for(IAttributeConfig attribute : attributes) {
                // The attribute name is trimmed before lookup, so configured names with stray
                // spaces still match the query key.
                String value = uriProcessor.getParameter(attribute.getName().trim());
                // A missing required attribute falls back to its non-empty default, or else aborts
                // the whole intent with an exception; a missing optional one is left out. Example:
                // required id with default 1 and query ?x=2 puts 1 under the mapping key.
                if(value == null) {
                    if (attribute.isRequired()) {
                        if(!TextUtils.isEmpty(attribute.getDefaultValue())) {
                            value = attribute.getDefaultValue();
                        } else {
                            throw new Exception("Miss required attribute: " + attribute.getName());
                        }
                    } else {
                        continue;
                    }
                }
                String key = attribute.getMapping_key();
                IAttributeType type = attribute.getType();

                // The extra is stored under the mapping key, not the query name, so the target
                // activity reads the configured key.
                intent = intentBuilder.putParameter(intent, key, type, value);
            }

            String[] fragments = uriProcessor.getFragments();
            if(fragments != null && fragments.length > 0) {
                intent = intentBuilder.setFragmentParameters(intent, fragments);
            }

            List<String> flags = pageConfig.getFlagList();
            if(flags != null && flags.size() > 0) {
                intent = intentBuilder.setFlagParameters(intent, flags);
            }

            if(externalData != null) {
                intent = intentBuilder.setExternalData(intent, externalData);
            }
        }
        return intent;
    }
}
