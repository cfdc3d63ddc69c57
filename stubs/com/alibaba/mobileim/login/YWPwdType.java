/*
 * Stand-in for the IM SDK's password types: havana_token = a one-time token of the sign-in
 * service; token = the IM token that the previous IM login returned.
 */
package com.alibaba.mobileim.login;

public enum YWPwdType {
    token, havana_token
}
