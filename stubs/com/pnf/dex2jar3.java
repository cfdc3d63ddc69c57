/*
 * Stand-in for an obfuscator's marker class: the decompiled code calls b(a() ? 1 : 0) at the top of
 * many methods. Both do nothing.
 */
package com.pnf;

public class dex2jar3 {
    public static boolean a() {
        return false;
    }

    public static void b(int flag) {
    }
}
