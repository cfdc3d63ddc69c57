package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareData;

/**
 * Executor base
 */
abstract public class Executor
{
    protected SharePlatform mSpt;

    protected Activity      mContext;

    protected ShareData     mShareData;

    /**
     * init executor
     * 
     * @param context
     * @param spt
     */
    public Executor(Activity context, SharePlatform spt)
    {
        super();
        mContext = context;
        mSpt = spt;
    }

    /**
     * get SharePlatform
     * 
     * @return
     */
    public SharePlatform getSharePlatform() {
        return mSpt;
    }

    /**
     * whether is directly share
     * 
     * @return
     */
    abstract public boolean isDirectly();

    /**
     * do something before share
     */
    private void beforeShare() {

    };

    /**
     * set share data
     * 
     * @param shareData
     */
    public void setData(ShareData shareData) {
        // Must be called before share(). Subclasses read mShareData without a null check of their
        // own.
        mShareData = shareData;
    }

    /**
     * do share
     * 
     * @return
     */
    abstract protected boolean doShare();

    /**
     * Any exception from doShare() is logged and turned into false, so callers only see true or
     * false.
     */
    public boolean share() {
        // Runs before every share attempt, outside the try block.
        beforeShare();
        try {
            return doShare();
        }
        catch (Exception e) {
            Log.e("Executor", "doShare fail", e);
        }

        return false;
    }
}
