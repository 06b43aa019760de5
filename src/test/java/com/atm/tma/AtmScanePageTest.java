/*
 * Drives the details form, the thumb-scan page and the result page. Time moves only when the tests
 * idle the main looper, and the steps pin the timings: the scan speaks its completion within 5
 * seconds of the thumb going down, the panel snapshot follows the camera's JPEG after a further
 * delay, and the next button shows up later still. The result page saves one report, refuses a
 * second save, and its three exit buttons each open the menu with dialogback set to 1.
 */
package com.atm.tma;

import static com.atm.tma.Screens.assertOpens;
import static com.atm.tma.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/** The details form, the thumb scan and the result it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AtmScanePageTest {

    @Before
    public void mediaForRawSounds() {
        // Each source gets a default MediaInfo, so the raw sounds the pages play can be prepared
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private AtmScanePage fillDetails(String name, String bank) {
        AtmDeatilsPage details = Robolectric.buildActivity(AtmDeatilsPage.class).setup().get();
        ((EditText) details.findViewById(R.id.name)).setText(name);
        ((EditText) details.findViewById(R.id.bankname)).setText(bank);
        details.findViewById(R.id.next).performClick();
        // When a field is rejected nothing is started, and null is returned instead of following a
        // missing intent.
        return shadowOf(details).peekNextStartedActivity() == null ? null : follow(details, AtmScanePage.class);
    }

    // The surface comes up as on a phone, which opens the camera and starts its preview.
    private AtmScanePage openScanner() {
        AtmScanePage scan = fillDetails("Ann Lee", "First Bank");
        SurfaceHolder holder = ((SurfaceView) scan.findViewById(R.id.surfaceview)).getHolder();
        // The holder keeps the callbacks the page registered; created comes before changed, with a
        // 480x640 surface.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        return scan;
    }

    private void thumb(AtmScanePage scan, int action) {
        // One event of the given action on the thumb view: down starts the scan, up before the end
        // interrupts it.
        scan.findViewById(R.id.thumb).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs the tasks that fall due, in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void detailsNeedNameThenBank() {
        // The name is checked before the bank: an empty name gives the name toast even with a bank
        // filled in.
        assertNull(fillDetails("", "First Bank"));
        assertEquals("Plase Enter Name ", ShadowToast.getTextOfLatestToast());
        assertNull(fillDetails("Ann Lee", ""));
        assertEquals("Plase Enter Bank ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScanGivesResultThatSavesOnce() {
        AtmScanePage scan = openScanner();
        // b is static; clearing it keeps a bitmap from an earlier test from passing the later null
        // check.
        AtmScanePage.b = null;
        thumb(scan, MotionEvent.ACTION_DOWN);
        scan.onBackPressed();
        // Back during a scan is ignored: the activity keeps running.
        assertFalse(scan.isFinishing());
        idle(5000);
        assertEquals("Scanning Completed", shadowOf(scan.tts).getLastSpokenText());

        // The camera hands over its JPEG late, and the panel is snapshotted only once it is filled.
        idle(1200);
        assertNull(AtmScanePage.b);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The camera callback is called directly with a 64x48 JPEG, which makes the after-scan
        // panel visible.
        scan.onPictureTaken(jpeg.toByteArray(), scan.camera);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.afterlayout).getVisibility());
        idle(1200);
        assertNotNull(AtmScanePage.b);
        // The next button stays hidden right after the snapshot and shows within the following 6
        // seconds.
        assertEquals(View.GONE, scan.next.getVisibility());
        idle(6000);
        assertEquals(View.VISIBLE, scan.next.getVisibility());

        scan.next.performClick();
        AtmResultPage result = follow(scan, AtmResultPage.class);
        assertEquals("Ann Lee", ((TextView) result.findViewById(R.id.namediplay)).getText().toString());
        // The card number is checked by shape only: four digits.
        assertTrue(((TextView) result.findViewById(R.id.cardnodisply)).getText().toString().matches("[0-9]{4}"));
        result.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Atm PinHacker").listFiles();
        assertEquals(1, saved.length);
        // The name is picture, eight digits, T, six digits and .jpg, and the file is not empty.
        assertTrue(saved[0].getName().matches("picture[0-9]{8}T[0-9]{6}\\.jpg") && saved[0].length() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Bra Size Scanner.jpg").length() > 0);
        result.findViewById(R.id.save).performClick();
        // The second save shows a toast and adds no file.
        assertEquals("Image Allready Saved", ShadowToast.getTextOfLatestToast());

        for (int id : new int[] {R.id.scanagain, R.id.back, R.id.back1}) {
            // Reset before each button so that reading 1 afterwards shows that this button set it.
            AtmMenuPage.dialogback = 0;
            result.findViewById(id).performClick();
            assertOpens(result, AtmMenuPage.class);
            assertEquals(1, AtmMenuPage.dialogback);
        }
    }

    @Test
    public void failedSaveSaysSoAndCanBeRetried() throws Exception {
        // A file where the reports folder should be makes the save fail.
        File folder = new File(Environment.getExternalStorageDirectory(), "Atm PinHacker");
        // A plain file at the folder's path keeps the page from creating the directory there.
        assertTrue(folder.createNewFile());
        AtmResultPage result = Robolectric.buildActivity(AtmResultPage.class).setup().get();
        result.findViewById(R.id.save).performClick();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());
        // With the blocking file gone, the same page can save, giving one file in a new folder.
        result.findViewById(R.id.save).performClick();
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void earlyReleaseWarnsAndAllowsBack() {
        AtmScanePage scan = openScanner();
        thumb(scan, MotionEvent.ACTION_DOWN);
        idle(2000);
        thumb(scan, MotionEvent.ACTION_UP);
        // Releasing at 2 seconds, before the 5-second scan ends, shows the warning toast.
        assertEquals("Don't Remove Thumb Before Complete Scan It Will Take Minimum 5 Seconds", ShadowToast.getTextOfLatestToast());
        idle(5000);
        // Nothing is spoken later, so the interrupted scan does not complete.
        assertNull(shadowOf(scan.tts).getLastSpokenText());
        scan.onBackPressed();
        // After an interrupted scan back is allowed and opens the menu.
        assertOpens(scan, AtmMenuPage.class);
    }
}
