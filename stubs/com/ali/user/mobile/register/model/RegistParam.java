/* Stand-in for the payment cashier runtime: RegistParam. */
package com.ali.user.mobile.register.model;

public class RegistParam {}
