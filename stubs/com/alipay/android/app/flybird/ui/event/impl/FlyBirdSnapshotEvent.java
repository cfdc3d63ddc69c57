/* Stand-in for the payment cashier runtime: FlyBirdSnapshotEvent. */
package com.alipay.android.app.flybird.ui.event.impl;

public class FlyBirdSnapshotEvent {}
