/* Stand-in for the login SDK's registration request. */
package com.ali.user.mobile.register.model;

public class RegistParam {
}
