/*
 * Tests the saved reports grid and the share page it opens. With no folder the grid is empty and a
 * share page without a chosen file shares nothing. The full path writes two real JPEGs into the
 * report folder, reaches the grid from the menu, taps the second cell, checks that POS 1 arrives,
 * shares through a chooser and then deletes only that file.
 */
package com.atm.tma;

import static com.atm.tma.Screens.assertOpens;
import static com.atm.tma.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The saved reports grid and the share page it opens. */
@RunWith(RobolectricTestRunner.class)
public class AtmSavedReportsTest {

    @Test
    public void noFolderShowsEmptyGrid() {
        AtmSavedReports reports = Robolectric.buildActivity(AtmSavedReports.class).setup().get();
        // No report folder exists here, so listFiles gives null and the activity's empty array
        // gives a count of 0.
        assertEquals(0, ((GridView) reports.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void missingImageIsNotShared() {
        // Started without a POS extra, so no file is picked: the image stays empty and the share
        // button starts nothing.
        AtmSharePage share = Robolectric.buildActivity(AtmSharePage.class).setup().get();
        assertNull(((ImageView) share.findViewById(R.id.shareImage)).getDrawable());
        share.findViewById(R.id.sharemy).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void savedImagesOpenToShareAndDelete() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Atm PinHacker");
        folder.mkdirs();
        for (String name : new String[] {"picture20260101T100000.jpg", "picture20260101T100001.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Real JPEG bytes, so BitmapFactory can decode them and the thumbnail and share
                // image get drawables.
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Listed before the activities list the folder; the test expects the same order, so
        // listing[1] is the file at grid position 1.
        File[] listing = folder.listFiles();

        AtmMenuPage menu = Robolectric.buildActivity(AtmMenuPage.class).setup().get();
        menu.findViewById(R.id.savedreports).performClick();
        AtmSavedReports reports = follow(menu, AtmSavedReports.class);
        GridView grid = reports.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // A null convertView makes the adapter build a new thumbnail; a non-null drawable shows
        // the file decoded.
        assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
        grid.performItemClick(null, 1, 1);
        // peek leaves the intent queued so follow can consume it next.
        Intent open = shadowOf(reports).peekNextStartedActivity();
        assertEquals(1, open.getIntExtra("POS", -1));
        AtmSharePage share = follow(reports, AtmSharePage.class);
        assertNotNull(((ImageView) share.findViewById(R.id.shareImage)).getDrawable());

        share.findViewById(R.id.sharemy).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Sharing writes a copy named temp.jpg at the root of external storage and sends its file
        // URI; a non-zero length shows the bytes were written.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(temp.length() > 0);

        share.findViewById(R.id.back).performClick();
        // assertOpens consumes the back intent, so the later check sees only the one the delete
        // starts.
        assertOpens(share, AtmSavedReports.class);
        share.findViewById(R.id.delete).performClick();
        // Delete removes the file at POS 1 only; the first file is still the folder's sole entry.
        assertFalse(listing[1].exists());
        assertArrayEquals(new File[] {listing[0]}, folder.listFiles());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertOpens(share, AtmSavedReports.class);
    }
}
