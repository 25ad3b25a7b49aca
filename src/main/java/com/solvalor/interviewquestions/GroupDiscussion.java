/*
 * Shows group-discussion questions and answers by category, picked from a navigation drawer, with
 * a banner ad and an interstitial ad. loadData loads a matching pair of string-array resources
 * into the static question and answer arrays and swaps a new question-list fragment into the
 * holder under the tag "home". CustomAdapter turns the static question array into rows; tapping a
 * row opens a dialog with the question, the answer and share, copy and close buttons. Back closes
 * the drawer, leaves the single-answer fragment for the list, or falls through to the default
 * behaviour. The toolbar menu and the drawer's share item send share intents or open outside
 * pages, trying a second address through MyStartActivity when the first cannot be opened.
 */
package com.solvalor.interviewquestions;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Receives drawer selections itself, so onNavigationItemSelected is the single entry point for
 * switching categories.
 */
public class GroupDiscussion extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {



    /**
     * Both fields are reassigned each time a transaction starts, so they only ever hold the most
     * recent manager and transaction.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    InterstitialAd mInterstitialAd;
    Resources res;
    /**
     * Only set to 1 in the shown code; checkHowManyTimesModuleIsOpened shows the interstitial only
     * when this value is a multiple of 4.
     */
    public static int moduleopenedcount;
    /**
     * Static, so the current category is visible outside this activity instance; index i of the
     * questions is paired with index i of the answers below.
     */
    public static String[] gd_questions;
    public static  String[] gd_questions_answers;

    public static String  single_gd_question, single_gd_answer;
    /**
     * Reset to 0 on every category change in onNavigationItemSelected.
     */
    public static int scrollpos=0;
    public static int scrollindexpos=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_discussion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, and any exception from it is swallowed so the
        // toolbar elevation step can never stop onCreate.
        try{
            getSupportActionBar().setElevation(0);
        }catch (Exception e){
        }

        moduleopenedcount=1;

        // Look up the AdView as a resource and load a request.
        AdView mAdView = findViewById(R.id.adView);
        // The banner request is tagged for child-directed treatment; the interstitial requests
        // built in requestNewInterstitial are not.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();

        // onAdLoaded and onAdOpened do nothing, so the only behaviour is in onAdClosed: show again
        // if an ad is already loaded, otherwise request a new one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                }
            }


            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                }
            }
        });
        requestNewInterstitial();

        // Kept in a field because loadData reads its string arrays from it on every category
        // change.
        res=getResources();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The drawer starts open, so the category list is the first thing shown.
        drawer.openDrawer(GravityCompat.START);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the tips item as checked to match the tips arrays loaded just below and the
        // default fragment.
        navigationView.setCheckedItem(R.id.nav_gd_tips);


        // Both arrays come from the tips resources, the same pair that loadData(0) loads.
        gd_questions=res.getStringArray(R.array.tips_gd_questions);
        gd_questions_answers=res.getStringArray(R.array.tips_gd_questions_answers);



        //Now to the default fragment
        fragmentManager = getFragmentManager();
        // add() is used here, not replace(), because the holder is empty on first creation; a
        // recreated activity gets its fragment back from the fragment manager and adds none.
        // Later swaps use replace() with the same "home" tag.
        if (savedInstanceState == null) {
            FragmentGdQuestions fragment_gd = new FragmentGdQuestions();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frag_holder_layout, fragment_gd,  "home");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        }

    }


    /**
     * Starts loading a fresh interstitial; showing it is left to checkHowManyTimesModuleIsOpened
     * and onAdClosed, which both test isLoaded first.
     */
    private void requestNewInterstitial() {
        AdRequest interstitial_adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(interstitial_adRequest);
    }

    @Override
    public void onBackPressed() {
        // Get the current Fragment that is shown.
        FragmentManager fm = getFragmentManager();
        // May be null if nothing is in the holder; instanceof is then false and the default back
        // handling runs.
        Fragment f = fm.findFragmentById(R.id.frag_holder_layout);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The checks go in priority order: an open drawer is closed first, even when the answer
        // fragment is showing, so one back press never does two things.
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (f instanceof FragmentSingleGdAnswer) {
            // Possibly shows the interstitial before returning from the answer fragment to a new
            // question list; the list is built from whatever category is in the static arrays.
            checkHowManyTimesModuleIsOpened();
            FragmentGdQuestions fragment_gd_questions = new FragmentGdQuestions();
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frag_holder_layout, fragment_gd_questions,  "home");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();

        }


        else{
            //Allow the system to handle Back button normally.
            super.onBackPressed();

        }

    }


    /**
     * Returns false only when no activity can handle the intent, letting callers try another
     * address or show a toast instead of crashing.
     */
    private boolean MyStartActivity(Intent aIntent){

        try{
            startActivity(aIntent);
            return true;

        }catch (ActivityNotFoundException e){
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.group_discussion, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sends a fixed promotional text through the system chooser; the drawer's share item sends
        // the same text.
        if (id == R.id.action_share) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT,
                    "Interview Question & Answers");
            share.putExtra(
                    Intent.EXTRA_TEXT,
                    "Group Discussion Topics and Tips\n" +
                            "\nWant to stay ahead of your competition during Interviews /Group Discussions and Aptitude Tests? Download this App and learn All essential practices to be followed for - \n" +
                            "Giving Interviews \nStanding Out in GDs \nWriting Awesome Resumes and " +
                            "\nScoring highest in Aptitude tests" +
                            "\n\n" +
                            "Get  App on Google Playstore: https://play.google.com/store/apps/details?id="
                            +"com.solvalor.interviewquestions");
            startActivity(Intent.createChooser(share, "Share"));
        }else if (id == R.id.action_rate) {
            // The store scheme is tried first; if no app handles it, the same page is tried as a
            // web address.
            Intent ratingapp_intent = new Intent(Intent.ACTION_VIEW);
            ratingapp_intent.setData(Uri.parse("market://details?id="
                    +"com.solvalor.interviewquestions"));

            // If no store app can open the link, the web page is tried, and a toast is shown if
            // that also fails.
            if (!MyStartActivity(ratingapp_intent)){
                ratingapp_intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        +"com.solvalor.interviewquestions"));

                if (!MyStartActivity(ratingapp_intent)) {
                    Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }
            startActivity(Intent.createChooser(ratingapp_intent, "Rate App"));
        } else if (id == R.id.action_youtube) {
            // Both attempts use the same address, so the second attempt can only succeed if the
            // first failure was transient; otherwise the toast appears.
            Intent youtube_intent = new Intent(Intent.ACTION_VIEW);
            youtube_intent.setData(Uri.parse("https://www.youtube.com/c/examplechannel"));
            if (!MyStartActivity(youtube_intent)) {
                youtube_intent.setData(Uri.parse("https://www.youtube.com/c/examplechannel"));
                if (!MyStartActivity(youtube_intent)) {
                    Toast.makeText(getApplicationContext(), "Could not open YouTube",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }else  if (id == R.id.action_more) {
            // Same two-step fallback as the rating item: store scheme first, then the web address,
            // then a toast.
            Intent moreapps = new Intent(Intent.ACTION_VIEW);
            moreapps.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
            if(!MyStartActivity(moreapps)) {
                moreapps.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                if (!MyStartActivity(moreapps)) {
                    Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer items map to loadData indexes 0 to 7 in order (tips, current, economics,
        // politics, social, creative, education, extras), and each one resets both scroll values
        // first.
        if (id == R.id.nav_gd_tips) {
            scrollpos=0;scrollindexpos=0;
            loadData(0);
        } else if (id == R.id.nav_gd_current) {
            scrollpos=0;scrollindexpos=0;
            loadData(1);
        } else if (id == R.id.nav_gd_economics) {
            scrollpos=0;scrollindexpos=0;
            loadData(2);
        } else if (id == R.id.nav_gd_politics) {
            scrollpos=0;scrollindexpos=0;
            loadData(3);
        }else if (id == R.id.nav_gd_social) {
            scrollpos=0;scrollindexpos=0;
            loadData(4);
        }else if (id == R.id.nav_gd_creative) {
            scrollpos=0;scrollindexpos=0;
            loadData(5);
        }else if (id == R.id.nav_gd_education) {
            scrollpos=0;scrollindexpos=0;
            loadData(6);
        } else if (id == R.id.nav_gd_extras) {
            scrollpos=0;scrollindexpos=0;
            loadData(7);
        }else if (id == R.id.nav_share) {
            // Share changes neither the arrays nor the fragment, but the drawer is still closed
            // below.
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT,
                    "Interview Question & Answers");
            share.putExtra(
                    Intent.EXTRA_TEXT,
                    "Group Discussion Topics and Tips\n" +
                            "\nWant to stay ahead of your competition during Interviews /Group Discussions and Aptitude Tests? Download this App and learn All essential practices to be followed for - \n" +
                            "Giving Interviews \nStanding Out in GDs \nWriting Awesome Resumes and " +
                            "\nScoring highest in Aptitude tests" +
                            "\n\n" +
                            "Get  App on Google Playstore: https://play.google.com/store/apps/details?id="
                            +"com.solvalor.interviewquestions");
            startActivity(Intent.createChooser(share, "Share"));
        } else{
            // Any other item falls back to the tips category, the same as the tips item.
            scrollpos=0;scrollindexpos=0;
            loadData(0);
        }

        // Runs for every item, and returning true marks the selected item as checked.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the new fragment and begins the transaction before the switch, but commits only after
     * both arrays are set, so the swap always happens with a matching pair.
     */
    public void loadData(int pos){
        FragmentGdQuestions fragment_gd=new FragmentGdQuestions();
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Each case reads a question array and its answer array together; the adapter indexes both
        // with the same position, so each answer array must be at least as long as its question
        // array.
        switch (pos) {
            case 0:
                gd_questions=res.getStringArray(R.array.tips_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.tips_gd_questions_answers);
                break;
            case 1:
                gd_questions=res.getStringArray(R.array.current_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.current_gd_questions_answers);
                break;
            case 2:
                gd_questions=res.getStringArray(R.array.economics_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.economics_gd_questions_answers);
                break;
            case 3:
                gd_questions=res.getStringArray(R.array.politics_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.politics_gd_questions_answers);
                break;
            case 4:
                gd_questions=res.getStringArray(R.array.social_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.social_gd_questions_answers);
                break;
            case 5:
                gd_questions=res.getStringArray(R.array.creative_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.creative_gd_questions_answers);
                break;
            case 6:
                gd_questions=res.getStringArray(R.array.educational_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.educational_gd_questions_answers);
                break;
            case 7:
                gd_questions=res.getStringArray(R.array.extra_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.extra_gd_questions_answers);
                break;


            // An index outside 0 to 7 loads the current-affairs arrays, so loadData(9) behaves
            // like loadData(1).
            default:

                gd_questions=res.getStringArray(R.array.current_gd_questions);
                gd_questions_answers=res.getStringArray(R.array.current_gd_questions_answers);
                break;
        }

        // replace() with the "home" tag removes whatever is in the holder, the answer fragment
        // included, and leaves the new list in its place.
        fragmentTransaction.replace(R.id.frag_holder_layout, fragment_gd,  "home");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

    }

    /**
     * Example: with moduleopenedcount at 4 or 8 the count goes back to 1 and the ad is shown if
     * loaded; at 1, 2 or 3 nothing happens.
     */
    public void checkHowManyTimesModuleIsOpened(){

        // The count is reset even when no ad is loaded yet, so a skipped ad is not made up later.
        if(moduleopenedcount % 4 == 0){
            moduleopenedcount=1;
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        }
    }


    /**
     * Inner class, so it reads the outer static arrays and uses the activity as the context for
     * its inflater and dialogs.
     */
    class CustomAdapter extends BaseAdapter {
        LayoutInflater mInflater;

        public CustomAdapter() {
            mInflater= LayoutInflater.from(GroupDiscussion.this);
        }

        /**
         * Reads the static array on each call, so after loadData swaps it the row count follows
         * the new category once the list refreshes.
         */
        @Override
        public int getCount() {
            return gd_questions.length;
        }

        /**
         * Rows carry no item object or id; each row's listener captures its position and uses that
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call and never uses convertView or the inflater built in the
         * constructor.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with false applies the row layout's parameters without attaching
            // the row here; the list attaches it.
            View vi = inflater.inflate(R.layout.custom_question_list_item, parent, false);


            TextView questionName = vi.findViewById(R.id.txt_question);
            questionName.setText(gd_questions[position]);


            // The listener reads the static arrays when clicked, not when the row was built, so a
            // row clicked after a category swap shows the new array's entry at that position.
            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Dialog infobox = new Dialog(GroupDiscussion.this);
                    infobox.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    infobox.setContentView(R.layout.custom_info_box);

                    TextView txtques=infobox.findViewById(R.id.txt_question);
                    TextView txtans=infobox.findViewById(R.id.txt_answer);


                    ImageButton btn_share = infobox.findViewById(R.id.btn_dialog_share);
                    ImageButton btn_copy = infobox.findViewById(R.id.btn_dialog_copy);
                    ImageButton btn_close= infobox.findViewById(R.id.btn_dialog_close);

                    txtques.setText(gd_questions[position]);
                    // The answer is rendered as HTML in the dialog, while share and copy below use
                    // the raw answer string, so any markup in it appears as text there.
                    txtans.setText(Html.fromHtml(gd_questions_answers[position]));


                    btn_share.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, "");
                            // The subject is left empty; the body holds the question, the raw
                            // answer and a fixed app footer.
                            share.putExtra(Intent.EXTRA_TEXT, "Q) "+
                                    gd_questions[position]
                                    +"\n\nAns: "+ gd_questions_answers[position]+"" +
                                    "\n\n Interview Question & Answers\n " +
                                    "Get this app on Google Playstore: "+
                                    "https://play.google.com/store/apps/details?id="
                                    +"com.solvalor.interviewquestions");

                            startActivity(Intent.createChooser(share, "Share University Q & A"));
                        }
                    });

                    btn_copy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Uses the text-only clipboard service from android.text and copies
                            // the same text the share button sends.
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            clipboard.setText("Q) "+gd_questions[position]
                                    +"\n\nAns: "+ gd_questions_answers[position] +
                                    "\n\nInterview Question & Answers\n " +
                                    "Get this app on Google Playstore: "+
                                    "https://play.google.com/store/apps/details?id="
                                    +"com.solvalor.interviewquestions");

                            Toast toast=Toast.makeText(GroupDiscussion.this, "Question & Answer Copied", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();


                        }
                    });

                    btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cancel() dismisses the dialog, the same as a back press while it is
                            // open.
                            infobox.cancel();
                        }
                    });

                    infobox.show();
                }
            });





            return vi;
        }

    }


}
