package com.taobao.tao.remotebusiness.login;

/**
 * Stand-in for the remote-business sign-in hook: the sign-in is the login SDK's stand-in
 * (com.taobao.login4android.Login), found on the class path.
 */
public class RemoteLogin {
    public static Class<?> getLogin() throws LoginNotImplementException {
        try {
            return Class.forName("com.taobao.login4android.Login");
        } catch (ClassNotFoundException e) {
            throw new LoginNotImplementException("no login implementation");
        }
    }
}
