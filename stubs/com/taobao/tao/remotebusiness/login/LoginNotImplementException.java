package com.taobao.tao.remotebusiness.login;

/** Stand-in: thrown when no sign-in implementation is present. */
public class LoginNotImplementException extends Exception {
    public LoginNotImplementException(String message) {
        super(message);
    }
}
