/*
 * Robolectric tests that start InterviewQuestions through its launcher entry and check the whole
 * loop. They cover the start screen and recreation, then scroll, answer and Back, restoring the
 * exact scroll state. A new topic must start at the top. They also cover copy and share, the order
 * Back takes from drawer to answer to activity, the interstitial counter, and every menu link. The
 * last test includes the toast shown when no app can open a link.
 */
package com.solvalor.interviewquestions;

import static com.solvalor.interviewquestions.Launcher.array;
import static com.solvalor.interviewquestions.Launcher.back;
import static com.solvalor.interviewquestions.Launcher.drawerOpen;
import static com.solvalor.interviewquestions.Launcher.idle;
import static com.solvalor.interviewquestions.Launcher.list;
import static com.solvalor.interviewquestions.Launcher.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterviewQuestionsTest {

    private InterviewQuestions activity;

    @Before
    public void startFromLauncher() {
        // Each test starts a new activity through the launcher intent.
        activity = Launcher.launch(InterviewQuestions.class);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithTheDrawerOpenAndTheTipsListed() {
        assertTrue(drawerOpen(activity));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_interview_tips).isChecked());
        String[] tips = array(activity, R.array.general_interview_tips);
        // The adapter holds the whole tips array, one row per entry.
        assertEquals(tips.length, list(activity).getCount());
        assertEquals(tips[0], list(activity).getItemAtPosition(0));
    }

    @Test
    public void aRecreatedActivityHoldsOneList() {
        ActivityController<InterviewQuestions> rotated = Robolectric.buildActivity(InterviewQuestions.class).setup();
        rotated.recreate();
        idle();
        // One child in the container means recreation left a single list, not the restored one
        // plus a new one.
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.frag_holder_layout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void backFromAnAnswerRestoresTheScrollAndATopicStartsAtTheTop() {
        back(activity);
        list(activity).scrollListBy(100);
        int row = list(activity).getFirstVisiblePosition();
        int top = list(activity).getChildAt(0).getTop();
        // Requiring a later row and a negative top makes sure the restored state includes a partly
        // hidden row, so both saved values are really tested.
        assertTrue(row > 0 && top < 0);
        // Taps a visible row other than the first, so the saved state comes from the list and not
        // from the tapped row.
        list(activity).performItemClick(null, row + 1, 0);
        idle();
        back(activity);
        assertEquals(row, list(activity).getFirstVisiblePosition());
        assertEquals(top, list(activity).getChildAt(0).getTop());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // A new topic resets the stored row and offset, so its list must open at row 0 with top 0.
        nav.getMenu().performIdentifierAction(R.id.nav_java, 0);
        idle();
        assertEquals(array(activity, R.array.java_interview_questions)[0], list(activity).getItemAtPosition(0));
        assertEquals(0, list(activity).getFirstVisiblePosition());
        assertEquals(0, list(activity).getChildAt(0).getTop());
    }

    @Test
    public void aQuestionShowsItsAnswerToCopyAndShare() {
        back(activity);
        list(activity).performItemClick(null, 1, 0);
        idle();
        String question = array(activity, R.array.general_interview_tips)[1];
        String answer = array(activity, R.array.general_interview_tips_answers)[1];
        View view = shown(activity).getView();
        assertEquals(question, ((TextView) view.findViewById(R.id.txt_main_question)).getText().toString());
        assertEquals(answer, ((TextView) view.findViewById(R.id.txt_question_ans_no)).getText().toString());

        view.findViewById(R.id.btn_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains(question) && copied.contains(answer));
        assertEquals("Question & Answer Copied", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.btn_dialog_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(answer));
    }

    @Test
    public void backClosesTheDrawerThenLeavesTheAnswerThenTheActivity() {
        back(activity);
        // The first Back only closes the drawer and leaves the list in place.
        assertFalse(drawerOpen(activity));
        list(activity).performItemClick(null, 0, 0);
        idle();
        assertTrue(shown(activity) instanceof FragmentSingleAnswer);
        back(activity);
        assertTrue(shown(activity) instanceof FragmentInterviewQuestions);
        assertFalse(activity.isFinishing());
        // Back from a list falls through to the default and finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdCounterResetsOnBackAtTheFifthAnswer() {
        // Closes the starting drawer before tapping rows.
        back(activity);
        for (int answers = 1; answers <= 4; answers++) {
            list(activity).performItemClick(null, 0, 0);
            idle();
            back(activity);
            // The asserted 2, 3, 4, then 1 fit a count that starts at 1, rises with each answer,
            // and resets on Back once it reaches 5.
            assertEquals(answers == 4 ? 1 : answers + 1, InterviewQuestions.moduleopenedcount);
        }
    }

    @Test
    public void menuAndDrawerShareOpenTheirLinks() {
        // Each menu click queues one intent, and each nextStarted call reads them in click order.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_youtube);
        assertEquals("https://www.youtube.com/c/examplechannel", nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertTrue(nextStarted().getDataString().startsWith("market://search?q=pub:"));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The drawer's share item also starts a chooser, like the menu's share.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void aLinkThatNoAppOpensShowsAToast() {
        // With activity checks on, starting an intent that no installed activity handles throws.
        // The YouTube link therefore fails and the app answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_youtube);
        assertEquals("Could not open YouTube", ShadowToast.getTextOfLatestToast());
    }
}
