/* Stand-in for the login SDK's login result filter service. */
package com.ali.user.mobile.login.filter;

public interface LoginResultFilter extends LoginFilter {
}
