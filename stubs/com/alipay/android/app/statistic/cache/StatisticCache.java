/* Stand-in for the payment cashier runtime: StatisticCache. */
package com.alipay.android.app.statistic.cache;

public class StatisticCache {}
