/* Stand-in for the payment cashier runtime: PreHandlerCallback. */
package com.ali.user.mobile.filter;

public interface PreHandlerCallback {}
