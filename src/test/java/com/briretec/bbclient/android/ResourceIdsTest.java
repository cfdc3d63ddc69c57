package com.briretec.bbclient.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The R that aapt makes keeps the ids of the given R.java for the resources that res/ and the libraries define. */
public class ResourceIdsTest {
    @Test
    public void givenIdsArePinned() {
        assertEquals(0x7f030000, R.layout.abc_action_bar_title_item);
        assertEquals(0x7f0a00ab, R.style.AlertDialog_AppCompat);
        assertEquals(2131624164, R.id.action_bar);
    }
}
