package com.taobao.selvodor.countdown;

/**
 * 倒计时任务，回调在主线程
 */
public interface ICountDownTask {
	/**
	 * 剩余时间更新，已到达时时分秒均为0
	 */
	void onTimeUpdate(int hour, int minute, int second, long nowTime, long arriveTime);

	/**
	 * 任务到达
	 */
	void onTaskArrive();
}
