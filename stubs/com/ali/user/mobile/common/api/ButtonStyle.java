/* Stand-in for the login SDK's button style record. */
package com.ali.user.mobile.common.api;

public class ButtonStyle {
    public int textColor;
    public int background;
}
