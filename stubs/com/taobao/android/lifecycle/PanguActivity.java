/*
 * Stand-in for the outside activity base class: a plain AppCompatActivity (the app's bases use the
 * support action bar and fragment manager).
 */
package com.taobao.android.lifecycle;

import android.support.v7.app.AppCompatActivity;

public class PanguActivity extends AppCompatActivity {
}
