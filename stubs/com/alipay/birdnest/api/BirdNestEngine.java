/* Stand-in for the payment cashier runtime: BirdNestEngine. */
package com.alipay.birdnest.api;

public class BirdNestEngine {}
