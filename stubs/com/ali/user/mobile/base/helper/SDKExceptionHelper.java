/* Stand-in for the payment cashier runtime: SDKExceptionHelper. */
package com.ali.user.mobile.base.helper;

public class SDKExceptionHelper {}
