package com.tmall.wireless.ui.util;

import com.taobao.tao.util.OssImageUrlStrategy;

/**
 * CDN url convergence
 *
 */
public abstract class TMCdnConvergence {
    /**
     * convert origin url into converging one
     * 
     * @return the parsing result
     */
    public ConvergenceRet finalParse(String origUrl) {
        // getConvergentUrl must not return null, because its result is used directly.
        ConvergenceRet re = getConvergentUrl(origUrl);
        // keep quality control enabled for oss domains
        if (re.noQulityControl) {
            // This only ever turns noQulityControl from true to false for OSS domains. A result
            // that is already false stays false, and destUrl is never changed.
            if (OssImageUrlStrategy.getInstance().isOssDomain(re.destUrl)) {
                re.noQulityControl = false;
            }
        }
        return re;
    }

    public abstract ConvergenceRet getConvergentUrl(String origUrl);

    public static class ConvergenceRet {
        /**
         * url after parsing by cdn convergence
         */
        public String destUrl;
        /**
         * whether to disable quality control: true, disable
         */
        public boolean noQulityControl;
    }
}
