/*
 * Builds the "result" log field from a payment result code, the last page and time spent since a
 * request. format derives an end code from the stored result and passes four values, matching the
 * four slots of getDefault.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

import com.alipay.android.app.pay.ResultStatus;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.value.LogFieldEndCode;
import com.alipay.android.app.util.LogUtils;

public class LogFieldResult extends LogField{
	private String result;
	private String lastPage;
	private long inMspTime = 0;
	
	public LogFieldResult(){
		super("result");
	}

	@Override
	public String format() {
		
		String endcode = getLogFieldEndCode(result);
		return format(result,lastPage,endcode,inMspTime+"");
	}

	/**
	 * Maps a numeric result to an end code string; empty input gives an empty string. A result
	 * that fails to parse is logged and then compared as 0.
	 */
	private String getLogFieldEndCode(String result){
		
		String ret = "";
		if(TextUtils.isEmpty(result)){
			return ret;
		}
		
		int rcode = 0;
		try{
		  rcode = Integer.parseInt(result);
		}catch(Exception e){
          LogUtils.printExceptionStackTrace(e);
		}
		
		if(rcode == ResultStatus.SUCCEEDED.getStatus() ||
		   rcode == ResultStatus.PAY_WAITTING.getStatus()){
			ret = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_SUCCESS);
		}else if(rcode == ResultStatus.FAILED.getStatus() ||
				 rcode == ResultStatus.PARAMS_ERROR.getStatus()){
			ret = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_SERVERERROR_COMMON);
		}
		else{
			// 优先使用已记录的结束码，否则按用户退出处理
			int tempResult = StatisticManager.getLogFieldEndCode();
			if (tempResult > 0) {
				ret = String.valueOf(tempResult);
			}else {
				ret = String.valueOf(LogFieldEndCode.LOGFIELD_ENDCODE_USEREXIT);
			}
		}
		
		return ret;
	}

	@Override
	public String getDefault(){
		return getDefault(4);
	}
	
	@Override
	public String getPrefix() {
		return "";
	}

	public String getResult() {
		return getValue(result);
	}

	public void setResult(String endStatus) {
		this.result = endStatus;
	}

	public String getLastPage() {
		return getValue(lastPage);
	}

	public void setLastPage(String lastPage) {
		this.lastPage = lastPage;
	}
	
	/**
	 * Stores elapsed milliseconds, so requestTime must be a currentTimeMillis value: a request at
	 * 1000 and a call at 3500 store 2500.
	 */
	public void setLogInitTime(long requestTime){
		inMspTime = System.currentTimeMillis() - requestTime;
	}
}
