/*
 * Builds StartingScreen with camera and storage permissions granted, then waits until its
 * first-run unpacking has produced hill_data/Sticker and closed its progress dialog. Each test
 * then drives buttons or callbacks and reads the intents Robolectric records instead of starting
 * them. Results for activities started for a result are fed back with receiveResult, and dialogs
 * are answered through press or through their own buttons.
 */
package app.photo.hillphotobackgroundchanger;

import static app.photo.hillphotobackgroundchanger.TestSupport.idle;
import static app.photo.hillphotobackgroundchanger.TestSupport.latestDialog;
import static app.photo.hillphotobackgroundchanger.TestSupport.press;
import static app.photo.hillphotobackgroundchanger.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 5: first-run data, the home screen's sources, its drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class StartingScreenTest {
    private StartingScreen screen;

    @Before
    public void setUp() throws Exception {
        // Granted before the screen is built, so the camera button goes straight to capture; the
        // permission test below takes them away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        File data = new File(screen.getFilesDir(), "hill_data");
        // Waiting for both the folder and the closed dialog keeps the tests from starting while
        // unpacking is still under way.
        waitFor(() -> new File(data, "Sticker").isDirectory() && !latestDialog().isShowing());
    }

    @Test
    public void firstRunExtractsTheData() {
        File data = new File(screen.getFilesDir(), "hill_data");
        for (String folder : new String[]{"bgcat", "filter_effect", "Sticker"}) {
            // list() returns null for anything that is not a folder, which would also fail the
            // test here.
            assertTrue(folder, new File(data, folder).list().length > 0);
        }
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unpackingCutShortIsDoneAgainAtTheNextStart() throws Exception {
        File stickers = new File(screen.getFilesDir(), "hill_data/Sticker");
        for (File sticker : stickers.listFiles()) {
            sticker.delete();
        }
        stickers.delete();
        // Both the folder and the activity's own preferences are cleared, and a fresh start lays
        // the folder down again.
        screen.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(StartingScreen.class).setup();
        waitFor(() -> stickers.isDirectory());
    }

    @Test
    public void missingDataZipShowsFileNotFoundAndFinishes() throws Exception {
        // A missing asset makes unzipAsset return false. Run as the background task, the same
        // failure shows a toast and finishes the screen.
        assertFalse(screen.unzipAsset("missing.zip", "ZIP_PASSWORD", "missing.zip"));
        screen.new DataUnzipTask("missing.zip", "ZIP_PASSWORD", "missing.zip").execute();
        waitFor(() -> screen.isFinishing());
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraAndGalleryLeadToFreeCutWithThePath() {
        TestSupport.allowFileUriIntents();
        screen.findViewById(R.id.btncamera).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A camera result carries no data intent, so the path comes from tempPhotoFile.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        Intent cut = shadowOf(screen).getNextStartedActivity();
        assertEquals(FreeCuttingScreen.class.getName(), cut.getComponent().getClassName());
        assertEquals(screen.tempPhotoFile.getAbsolutePath(), cut.getStringExtra("fc_isFromMain"));

        screen.findViewById(R.id.btngallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file URI is turned into its path for the free cut. A content URI is not; instead the
        // screen shows a toast and opens the picker again.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/picked.jpg"))));
        assertEquals("/sdcard/picked.jpg", shadowOf(screen).getNextStartedActivity().getStringExtra("fc_isFromMain"));
        screen.findViewById(R.id.btngallery).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivity().getAction());

        screen.findViewById(R.id.btncreation).performClick();
        assertEquals(MyCreationScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOffersTheSettingsPage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        screen.findViewById(R.id.btncamera).performClick();
        // With permissions missing, the click leads to the system's permission request, which
        // Robolectric records as a started intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        // Results are 0 for granted and -1 for denied. Storage granted with camera denied starts
        // nothing, while storage denied brings a dialog whose positive button opens this app's
        // details page in Settings.
        screen.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new int[]{0, -1});
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    @Test
    public void drawerRateShareAndPrivacyThenBackAsksToExit() {
        // The rating dialog's button opens a view intent whose address ends with the package id.
        // Sharing goes through a chooser, so the text is read from the wrapped EXTRA_INTENT.
        screen.findViewById(R.id.rateus_ly).performClick();
        screen.ratingDialog.findViewById(R.id.rate_nowdi).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=" + screen.getPackageName()));

        screen.findViewById(R.id.shareapp_ly).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(screen.getPackageName()));

        screen.findViewById(R.id.privacypolicy_ly).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        idle();
        // Back asks before leaving: No closes the dialog and keeps the screen, and Yes finishes
        // it.
        screen.onBackPressed();
        Dialog exit = latestDialog();
        exit.findViewById(R.id.btndi_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        latestDialog().findViewById(R.id.btndi_yes).performClick();
        assertTrue(screen.isFinishing());
    }
}
