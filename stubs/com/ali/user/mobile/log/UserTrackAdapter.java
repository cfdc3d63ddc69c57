/* Stand-in for the payment cashier runtime: UserTrackAdapter. */
package com.ali.user.mobile.log;

public class UserTrackAdapter {}
