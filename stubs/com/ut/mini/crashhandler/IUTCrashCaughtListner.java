/*
 * Stand-in for the outside analytics SDK's crash listener type (the app passes none).
 */
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
