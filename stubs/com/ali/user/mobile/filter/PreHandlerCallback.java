/* Stand-in for the login SDK's callback of a pre-login hook. */
package com.ali.user.mobile.filter;

public interface PreHandlerCallback {
}
