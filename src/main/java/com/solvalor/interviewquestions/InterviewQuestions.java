/*
 * Hosts a navigation drawer of interview topics and swaps a question list in and out of one holder
 * layout, alongside a banner ad and an interstitial ad. Picking a topic resets the static scroll
 * fields, loads a matching pair of question and answer string arrays into static fields, and
 * replaces whatever fragment the holder shows. Back closes an open drawer first, then returns from
 * an answer fragment to a fresh list, possibly showing an interstitial, and otherwise uses the
 * default back handling. Options-menu and drawer items also launch share, store and video-channel
 * intents, falling back to a toast when nothing can handle them.
 */
package com.solvalor.interviewquestions;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class InterviewQuestions extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate before any drawer selection can happen; loadData reads it without a
     * null check, so it must be set before loadData runs.
     */
    Resources res;
    FragmentManager fragmentManager;
    /**
     * Reassigned for every fragment swap, because a committed transaction cannot be reused and
     * each swap needs a new one from beginTransaction.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Loaded on creation and reloaded from the ad listener; only shown when it reports isLoaded,
     * so an unloaded ad is silently skipped.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Static, so it outlives a single activity instance; this class only ever sets it to 1, on
     * creation and after a multiple-of-5 check.
     */
    public static int moduleopenedcount;
    /**
     * Both are set to 0 on every topic change in the drawer; nothing in this class reads them.
     */
    public static int scrollpos, scrollindexpos;
    /**
     * Replaced as a pair on each topic change, always from the two arrays of the same topic.
     */
    public static String[] interview_questions, interview_questions_answers;
    /**
     * Not assigned anywhere in this class.
     */
    public static String single_interview_question, single_interview_answer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_questions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Any exception here is swallowed, so failing to flatten the action bar never stops the
        // activity from starting.
        try {
            getSupportActionBar().setElevation(0);
        } catch (Exception e) {
        }

        // Every new activity instance starts the interstitial counter over.
        moduleopenedcount = 1;

        AdView mAdView = findViewById(R.id.adView);
        // The child-directed tag is set on this banner request only; requests built in
        // requestNewInterstitial are plain builders.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        mAdView.loadAd(adRequest);

        // prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id has to be in place before requestNewInterstitial calls loadAd.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
        // When an interstitial closes, the listener shows one that is already loaded or otherwise
        // requests a new one, so an ad is being fetched for the next
        // checkHowManyTimesModuleIsOpened call.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                }
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                }
            }

        });
        requestNewInterstitial();

        res = getResources();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState makes the icon match
        // whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // The drawer opens on every creation, including recreation, so the topic list is the first
        // thing shown.
        drawer.openDrawer(GravityCompat.START);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The checked item matches the tips arrays loaded just below, which are the same ones
        // loadData(0) picks.
        navigationView.setCheckedItem(R.id.nav_interview_tips);

        // Filled here as well as in loadData, so the first list fragment added below has tips data
        // before any drawer selection.
        interview_questions = res.getStringArray(R.array.general_interview_tips);
        interview_questions_answers = res.getStringArray(R.array.general_interview_tips_answers);
        fragmentManager = getFragmentManager();
        // A recreated activity gets its fragment back from the fragment manager, so only the
        // first creation adds one. Uses add here but replace everywhere else. The "home" tag is
        // reused for every list fragment.
        if (savedInstanceState == null) {
            FragmentInterviewQuestions fragmentinterviewquestions = new FragmentInterviewQuestions();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frag_holder_layout, fragmentinterviewquestions, "home");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed before the holder's fragment is considered, so
        // one back press never does both.
        FragmentManager fm = getFragmentManager();
        Fragment f = fm.findFragmentById(R.id.frag_holder_layout);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (f instanceof FragmentSingleAnswer) {
            // The ad check runs before the swap; with the counter at 5 the ad can appear as the
            // list returns, with the counter at 3 nothing is shown.
            checkHowManyTimesModuleIsOpened();
            FragmentInterviewQuestions fragmentinterviewquestions = new FragmentInterviewQuestions();
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // A new list fragment replaces the answer instead of popping a back stack, since no
            // transaction here is added to one; the static arrays still hold the last topic, so
            // the same topic reappears.
            fragmentTransaction.replace(R.id.frag_holder_layout, fragmentinterviewquestions, "home");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        } else {
            // Reached when the drawer is closed and the holder shows anything other than an answer
            // fragment.
            super.onBackPressed();
        }

    }


    /**
     * Builds a request with no extra settings and starts loading; the result is reported through
     * the listener set in onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.interview_questions, menu);
        return true;
    }

    /**
     * Turns a missing handler into a false result instead of an exception, so callers can try a
     * fallback URI and then show a toast.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();

        // The share text goes out as a plain-text SEND intent; wrapping it in a chooser lets the
        // user pick the target app each time.
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Interview Question & Answers");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Interview Question & Answers" + "\n\nWant to stay ahead of your competition during Interviews /Group Discussions and Aptitude Tests? Download this App and learn All essential practices to be followed for - \n" +
                    "Giving Interviews \n" +
                    "Standing Out in GDs \n" +
                    "Writing Awesome Resumes and \n" +
                    "Scoring highest in Aptitude tests\n\n" +
                    "Get  App on Google Playstore: https://play.google.com/store/apps/details?id=com.example.interviewquestions");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else if (id == R.id.action_youtube) {
            // Opens the channel link with ACTION_VIEW; the toast appears only when neither launch
            // attempt finds an activity.
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.youtube.com/c/examplechannel"));
            if (!(MyStartActivity(intent))) {
                intent.setData(Uri.parse("https://www.youtube.com/c/examplechannel"));
                if (!(MyStartActivity(intent))) {
                    Toast.makeText(getApplicationContext(), "Could not open YouTube", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.action_rate) {
            // The market scheme is tried first so an installed store app opens directly; without
            // one, the web store page is tried, and the toast covers the case where neither opens.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.interviewquestions"));
            if (!(MyStartActivity(intent))) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.interviewquestions"));
                if (!(MyStartActivity(intent))) {
                    Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.action_more) {
            // The same market-then-web fallback as rating, pointed at the publisher's listing
            // instead of this app.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));

            if (!(MyStartActivity(intent))) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                if (!(MyStartActivity(intent))) {
                    Toast.makeText(InterviewQuestions.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Every branch, handled or not, ends by returning the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each topic resets both scroll fields to 0 and passes a fixed index to loadData; for
        // example nav_dbms gives 8, which loads the dbms arrays.
        if (id == R.id.nav_interview_tips) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(0);
        } else if (id == R.id.nav_general) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(1);
        } else if (id == R.id.nav_finance) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(2);
        } else if (id == R.id.nav_marketing) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(3);
        } else if (id == R.id.nav_it) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(4);
        } else if (id == R.id.nav_electronics) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(5);
        } else if (id == R.id.nav_networking) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(6);
        } else if (id == R.id.nav_datastructure) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(7);
        } else if (id == R.id.nav_dbms) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(8);
        } else if (id == R.id.nav_cpp) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(9);
        } else if (id == R.id.nav_php) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(10);
        } else if (id == R.id.nav_java) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(11);
        } else if (id == R.id.nav_dotnet) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(12);
        } else if (id == R.id.nav_android) {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(13);
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Interview Question & Answers");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Interview Question & Answers" + "\n\nWant to stay ahead of your competition during Interviews /Group Discussions and Aptitude Tests? Download this App and learn All essential practices to be followed for - \n" +
                    "Giving Interviews \n" +
                    "Standing Out in GDs \n" +
                    "Writing Awesome Resumes and \n" +
                    "Scoring highest in Aptitude tests\n\n" +
                    "Get  App on Google Playstore: https://play.google.com/store/apps/details?id=com.example.interviewquestions");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else {
            scrollpos = 0;
            scrollindexpos = 0;
            loadData(0);
        }

        // The drawer closes after every selection, including share, and returning true marks the
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Sets the static arrays before committing, and the commit is asynchronous, so the new
     * fragment is created only after the arrays for the chosen topic are in place. Indexes 0 to 13
     * map to topics; any other value, for example 20, falls to the default and loads the tips
     * arrays like 0.
     */
    public void loadData(int position) {
        FragmentInterviewQuestions fragmentInterviewQuestions = new FragmentInterviewQuestions();
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0: {
                interview_questions = res.getStringArray(R.array.general_interview_tips);
                interview_questions_answers = res.getStringArray(R.array.general_interview_tips_answers);
                break;
            }
            case 1: {
                interview_questions = res.getStringArray(R.array.general_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.general_interview_questions_answers);
                break;
            }
            case 2: {
                interview_questions = res.getStringArray(R.array.finance_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.finance_interview_questions_answers);
                break;
            }
            case 3: {
                interview_questions = res.getStringArray(R.array.marketing_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.marketing_interview_questions_answers);
                break;
            }
            case 4: {
                interview_questions = res.getStringArray(R.array.it_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.it_interview_questions_answers);
                break;
            }
            case 5: {
                interview_questions = res.getStringArray(R.array.electronics_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.electronics_interview_questions_answers);
                break;
            }
            case 6: {
                interview_questions = res.getStringArray(R.array.networking_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.networking_interview_questions_answers);
                break;
            }
            case 7: {
                interview_questions = res.getStringArray(R.array.datastructure_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.datastructure_interview_questions_answers);
                break;
            }
            case 8: {
                interview_questions = res.getStringArray(R.array.dbms_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.dbms_interview_questions_answers);
                break;
            }
            case 9: {
                interview_questions = res.getStringArray(R.array.cpp_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.cpp_interview_questions_answers);
                break;
            }
            case 10: {
                interview_questions = res.getStringArray(R.array.php_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.php_interview_questions_answers);
                break;
            }
            case 11: {
                interview_questions = res.getStringArray(R.array.java_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.java_interview_questions_answers);
                break;
            }
            case 12: {
                interview_questions = res.getStringArray(R.array.dotnet_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.dotnet_interview_questions_answers);
                break;
            }
            case 13: {
                interview_questions = res.getStringArray(R.array.android_interview_questions);
                interview_questions_answers = res.getStringArray(R.array.android_interview_questions_answers);
                break;
            }
            default: {
                interview_questions = res.getStringArray(R.array.general_interview_tips);
                interview_questions_answers = res.getStringArray(R.array.general_interview_tips_answers);
                break;
            }

        }
        // Replace removes whatever the holder shows, list or answer, and the new list gets the
        // same "home" tag used everywhere.
        fragmentTransaction.replace(R.id.frag_holder_layout, fragmentInterviewQuestions, "home");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

    }


    /**
     * Uses moduleopenedcount as a gate: only when it is a multiple of 5 is an interstitial
     * considered, and the counter is reset to 1 at that point.
     */
    public void checkHowManyTimesModuleIsOpened() {
        // For example a count of 10 gives 10 % 5 == 0, so the counter becomes 1; a count of 7
        // gives 2 and nothing happens. A count of 0 also passes this test.
        if ((moduleopenedcount % 5) == 0) {
            moduleopenedcount = 1;
            // The counter has already been reset, so when no ad is loaded this round is skipped
            // without retrying on the next back press.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

        }
    }
}
