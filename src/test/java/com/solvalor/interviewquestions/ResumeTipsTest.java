/*
 * Robolectric tests for ResumeTips, started through the launcher entry. They open tips and
 * formats, read the shown fragment, and check what the resume viewer loads, shows and queues, both
 * online and with the network removed. Network state and downloads are read through Robolectric's
 * shadows of ConnectivityManager and DownloadManager. Helpers reach a format and confirm a
 * download in one step.
 */
package com.solvalor.interviewquestions;

import static com.solvalor.interviewquestions.Launcher.array;
import static com.solvalor.interviewquestions.Launcher.back;
import static com.solvalor.interviewquestions.Launcher.drawerOpen;
import static com.solvalor.interviewquestions.Launcher.idle;
import static com.solvalor.interviewquestions.Launcher.list;
import static com.solvalor.interviewquestions.Launcher.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResumeTipsTest {

    /**
     * The prefix the viewer puts before a format's URL; the asserts match the whole loaded
     * address.
     */
    private static final String VIEWER = "http://docs.google.com/gview?embedded=true&url=";

    private ResumeTips activity;

    @Before
    public void startFromLauncher() {
        activity = Launcher.launch(ResumeTips.class);
    }

    private void goOffline() {
        // With no active network the app sees itself as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Opens the formats from the drawer and views the second one. */
    private View viewFormat() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_resume_formats, 0);
        back(activity);
        list(activity).performItemClick(null, 1, 0);
        idle();
        return shown(activity).getView();
    }

    private String lastLoadedUrl(View viewer) {
        // Null when the WebView never loaded a URL.
        return shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private void download(View viewer) {
        viewer.findViewById(R.id.btn_download).performClick();
        // Tapping download first shows a dialog; pressing its positive button confirms before the
        // looper runs the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void startsWithTheDrawerOpenAndTheTipsListed() {
        assertTrue(drawerOpen(activity));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_resume_tips).isChecked());
        assertEquals(array(activity, R.array.resume_tips)[0], list(activity).getItemAtPosition(0));
    }

    @Test
    public void aTipShowsToCopyAndShareAndBackReturnsToTheTips() {
        back(activity);
        list(activity).performItemClick(null, 1, 0);
        idle();
        String tip = array(activity, R.array.resume_tips)[1];
        String answer = array(activity, R.array.resume_tips_answers)[1];
        View view = shown(activity).getView();
        assertEquals(tip, ((TextView) view.findViewById(R.id.txt_main_question)).getText().toString());

        view.findViewById(R.id.btn_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(answer));
        assertEquals("Resume Writing Tip Copied", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.btn_dialog_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(answer));

        back(activity);
        assertTrue(shown(activity) instanceof FragmentResumeTips);
    }

    @Test
    public void theAdCounterResetsOnBackAtTheFourthTip() {
        back(activity);
        for (int tips = 1; tips <= 3; tips++) {
            list(activity).performItemClick(null, 0, 0);
            idle();
            back(activity);
            assertEquals(tips == 3 ? 1 : tips + 1, ResumeTips.moduleopenedcount);
        }
    }

    @Test
    public void aFormatLoadsItsViewerOnlineAndBackReturnsToTheFormatsThenLeaves() {
        View viewer = viewFormat();
        // The viewer loads the prefix followed by the URL of format 1, the row tapped.
        assertEquals(VIEWER + array(activity, R.array.resume_format_urls)[1], lastLoadedUrl(viewer));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // A progress dialog stays up while the viewer loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        back(activity);
        // Back from the viewer goes to a fresh formats list.
        assertTrue(shown(activity) instanceof FragmentResumeFormats);
        assertEquals(array(activity, R.array.resume_format_names)[1], list(activity).getItemAtPosition(1));
        back(activity);
        // A second Back from the list leaves the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheViewerSaysThereIsNoConnection() {
        goOffline();
        View viewer = viewFormat();
        // Offline, nothing is loaded and a dialog reports the missing connection.
        assertNull(lastLoadedUrl(viewer));
        assertEquals("No Internet Connection",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void refreshLoadsAFreshViewerAndShareSharesTheApp() {
        View viewer = viewFormat();
        Fragment first = shown(activity);
        viewer.findViewById(R.id.btn_refresh).performClick();
        idle();
        assertTrue(shown(activity) instanceof FragmentViewResume);
        // Refresh swaps in a new viewer instance, not the same one reloaded.
        assertNotSame(first, shown(activity));
        // The new viewer reads the same static URL the tap stored.
        assertEquals(VIEWER + ResumeTips.resume_url, lastLoadedUrl(shown(activity).getView()));

        shown(activity).getView().findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Resume Formats"));
    }

    @Test
    public void downloadQueuesThePdfThroughTheLoadedAdOrDirectlyWithoutOne() {
        download(viewFormat());
        String name = array(activity, R.array.resume_format_names)[1];
        DownloadManager.Request request = downloads().getRequest(0);
        // The request is titled and saved as the format name plus ".pdf" under the Download
        // folder.
        assertEquals(name + ".pdf", shadowOf(request).getTitle());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/" + name + ".pdf"));
        assertEquals(array(activity, R.array.resume_format_urls)[1], shadowOf(request).getUri().toString());
        // The online download shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        goOffline();
        back(activity);
        download(viewFormat());
        // The count is 2 because the first request stays queued; the offline path adds a second
        // one and a toast.
        assertEquals(2, downloads().getRequestCount());
        assertEquals("Downloading Resume...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadShowsTheErrorDialog() {
        goOffline();
        View viewer = viewFormat();
        // An invalid URL makes the download fail, so no request is queued and an error dialog
        // appears.
        ResumeTips.resume_url = "not a link";
        download(viewer);
        assertEquals(0, downloads().getRequestCount());
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
