/*
 * Holds one share target: its display name, its platform and the executor that performs the share.
 * ShareAppProvider fills it in, and ShareProcessor reads it to run a share.
 */
package com.ut.share.data;

import com.ut.share.SharePlatform;
import com.ut.share.executor.Executor;

// 分享渠道 基本信息
public class ShareAppInfo {
	
	private String name;
	private SharePlatform spt;
	private Executor mExecutor;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SharePlatform getSpt() {
		return spt;
	}

	public void setSpt(SharePlatform spt) {
		this.spt = spt;
	}

	public Executor getExecutor() {
		return mExecutor;
	}
	
	public void setExecutor(Executor mExecutor) {
		this.mExecutor = mExecutor;
	}
	
}
