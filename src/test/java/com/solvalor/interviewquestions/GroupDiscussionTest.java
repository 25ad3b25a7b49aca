/*
 * Robolectric tests that start GroupDiscussion through its launcher entry and drive it as a user
 * would, through Launcher's helpers. Most tests first press Back to close the drawer that is open
 * at start. After that they tap list rows, idle the looper so fragment transactions commit, and
 * read the fragment then in the container. Intents the activity starts are read back from a queue,
 * one per nextStarted call.
 */
package com.solvalor.interviewquestions;

import static com.solvalor.interviewquestions.Launcher.array;
import static com.solvalor.interviewquestions.Launcher.back;
import static com.solvalor.interviewquestions.Launcher.drawerOpen;
import static com.solvalor.interviewquestions.Launcher.idle;
import static com.solvalor.interviewquestions.Launcher.list;
import static com.solvalor.interviewquestions.Launcher.shown;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupDiscussionTest {

    private GroupDiscussion activity;

    @Before
    public void startFromLauncher() {
        // A fresh activity per test, started by the same intent the launcher uses.
        activity = Launcher.launch(GroupDiscussion.class);
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue, so successive calls read intents in the
        // order they were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithTheDrawerOpenAndTheGdTipsListed() {
        assertTrue(drawerOpen(activity));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_gd_tips).isChecked());
        assertEquals(array(activity, R.array.tips_gd_questions)[0], list(activity).getItemAtPosition(0));
    }

    @Test
    public void aRecreatedActivityHoldsOneList() {
        // Built directly, without the launcher intent; setup runs it through to resumed.
        ActivityController<GroupDiscussion> rotated = Robolectric.buildActivity(GroupDiscussion.class).setup();
        rotated.recreate();
        idle();
        // Exactly one child means recreation did not stack a second list over the one restored by
        // the fragment manager.
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.frag_holder_layout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "h160dp")
    public void aTopicShowsItsAnswerToCopyAndShareAndBackReturnsToTheScrolledList() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_gd_politics, 0);
        // This Back only closes the drawer, still open from the start.
        back(activity);
        list(activity).scrollListBy(80);
        // Recorded after the scroll, this top is the offset the list must show again after the
        // answer.
        int top = list(activity).getChildAt(0).getTop();
        // Eighty pixels leaves row 1 as the first visible row.
        assertEquals(1, list(activity).getFirstVisiblePosition());
        // A null view is enough because onListItemClick reads only the ListView and the position.
        list(activity).performItemClick(null, 2, 0);
        idle();
        String topic = array(activity, R.array.politics_gd_questions)[2];
        String answer = array(activity, R.array.politics_gd_questions_answers)[2];
        View view = shown(activity).getView();
        assertEquals(topic, ((TextView) view.findViewById(R.id.txt_main_question)).getText().toString());

        view.findViewById(R.id.btn_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text holds the answer as rendered, so a match means the answer array was read
        // at the same index as the topic.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(answer));
        assertEquals("Question & Answer Copied", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.btn_dialog_share).performClick();
        // The started intent is a chooser; the actual send intent is inside its EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(topic));

        // Back from the answer brings the list back at the row and offset stored by the tap.
        back(activity);
        assertEquals(topic, list(activity).getItemAtPosition(2));
        assertEquals(1, list(activity).getFirstVisiblePosition());
        assertEquals(top, list(activity).getChildAt(0).getTop());
    }

    @Test
    public void theAdCounterResetsOnBackAtTheFourthAnswer() {
        // Closes the starting drawer so the list can be tapped.
        back(activity);
        for (int answers = 1; answers <= 3; answers++) {
            list(activity).performItemClick(null, 0, 0);
            idle();
            back(activity);
            // The asserted values are 2, 3, then 1. They fit a count that starts at 1, rises with
            // each answer, and resets when Back finds 4.
            assertEquals(answers == 3 ? 1 : answers + 1, GroupDiscussion.moduleopenedcount);
        }
    }

    @Test
    public void theMenuOpensItsLinksAndRateAlsoAChooser() {
        // Share must start a chooser; each later nextStarted call reads the next queued intent.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // Rate starts two intents: a chooser first, then the store details link that the next call
        // reads.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
        shadowOf(activity).clickMenuItem(R.id.action_youtube);
        assertEquals("https://www.youtube.com/c/examplechannel", nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertTrue(nextStarted().getDataString().startsWith("market://search?q=pub:"));
    }
}
