/*
 * Tests the photo picker flow from start to end. A stub media provider holds three photos, and the
 * helper opens the switcher activity for a plain host with a limit of 2. The switcher starts the
 * album grid, and three photos are clicked, the third going past the limit. Done sets the album's
 * result, which is fed back to the switcher by hand. The callback must then get the first two
 * chosen paths in click order, and the switcher must finish.
 */
package com.taobao.selvodor.album.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.album.helper.AlbumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Second picker: openAlbum, then the album grid; the chosen paths (at most the maximum) reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSwitchAcitivityTest {
    /**
     * The order matters: the grid lists the photos in cursor order, so grid position i is
     * PHOTOS[i].
     */
    static final String[] PHOTOS = {"/sdcard/DCIM/c.jpg", "/sdcard/DCIM/b.png", "/sdcard/DCIM/a.jpg"};

    /** The device's media store, with three photos. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A cursor with only the "_data" column is enough for the album to read file paths.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String p : PHOTOS) {
                cursor.addRow(new Object[]{p});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chosenPhotosReachTheCallback() {
        // Registering under "media" sends the album's media queries to this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // Granted up front so the picker reads the photos without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // A one-element array lets the anonymous callback store the paths in a variable the test
        // can read.
        final String[][] got = new String[1][];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumHelper.getInstance().openAlbum(host, new AlbumHelper.Callback() {
            @Override
            public void success(String[] paths) {
                got[0] = paths;
            }

            @Override
            public void cancel() {
            }
        }, 2);
        // openAlbum starts the switcher from the host. The test builds it from that intent because
        // activities are not started by themselves here.
        Activity switcher = Robolectric.buildActivity(AlbumSwitchAcitivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        switcher.findViewById(R.id.choose_pic_btn).performClick();
        // The choose button starts the album grid; that intent is later used to route the album's
        // result back.
        Intent pick = shadowOf(switcher).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(CameraAlbumActivity.class, pick).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Positions 1 and 0 are chosen. The third click, on position 2, goes past the limit of 2
        // and is refused with the toast.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.album_done).performClick();

        // The album's result intent is delivered to the switcher as the answer to its pick
        // request.
        shadowOf(switcher).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // The order is the click order, PHOTOS[1] then PHOTOS[0], not the grid order. The refused
        // PHOTOS[2] is left out.
        assertArrayEquals(new String[]{PHOTOS[1], PHOTOS[0]}, got[0]);
        assertTrue(switcher.isFinishing());
    }
}
