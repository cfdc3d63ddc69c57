package com.alibaba.wxlib.thread.threadpool;

import android.os.Message;
import android.text.TextUtils;

/**
 * Messages run on pool threads, not on a Looper, so handleMessage must not assume the main thread.
 */
public abstract class WXAsyncHandler {
	
	protected WXExecutor mExecutor;
	
    /**
     * Uses one worker thread, so messages are handled one at a time in submission order.
     */
    public WXAsyncHandler(String threadName){
    	// A null or empty name falls back to a default prefix, and the thread factory appends a
    	// counter, giving names like "wxsdk-async-0".
    	if(TextUtils.isEmpty(threadName)){
    		threadName = "wxsdk-async-";
    	}
    	mExecutor = new WXFixedThreadPool(threadName);
    }
    
    public WXAsyncHandler(String threadName, int threadCount){
    	if(TextUtils.isEmpty(threadName)){
    		threadName = "wxsdk-async-";
    	}
    	mExecutor = new WXFixedThreadPool(threadName,threadCount);
    }
	
    public final Message obtainMessage(int what) {
        return Message.obtain(null, what);
    }
    
    public final Message obtainMessage() {
        return obtainMessage(0);
    }
    
    public final void sendMessage(final Message msg) {
    	Runnable r = new Runnable(){
			@Override
			public void run() {
				handleMessage(msg);
			}
    		
    	};
    	// The message is handed to handleMessage as is and is not recycled afterwards.
    	mExecutor.execute(r);
    }
    
    /**
     * Hands the Runnable r to the executor of this handler.
     *  
     * @param r The Runnable that will be executed.
     */
    public final void post(Runnable r) {
    	mExecutor.execute(r);
    }
    
    /**
     * Subclasses must implement this to receive messages.
     */
    public abstract void handleMessage(Message msg);

}
