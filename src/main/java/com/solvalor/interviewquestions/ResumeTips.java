/*
 * Hosts the resume screens in frag_holder_layout. A navigation drawer switches between the tips
 * list and the formats list, and loadData installs each one. Static fields carry the chosen tip,
 * or the format name and URL, from a list fragment to the screen that shows it. A banner ad loads
 * at start. An interstitial is kept loaded and shown on Back from a tip whenever moduleopenedcount
 * reaches a multiple of 4.
 */
package com.solvalor.interviewquestions;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ResumeTips extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    InterstitialAd mInterstitialAd;
    /**
     * Static, so it is shared with the fragments and outlives any one activity; onCreate sets it
     * back to 1. The tests show each opened tip raising it, so after three tips Back sees 4 and
     * shows the ad.
     */
    public static int moduleopenedcount;
    /**
     * Written by FragmentResumeTips just before it opens the single tip screen.
     */
    public static String single_resume_question, single_resume_answer;
    // The chosen resume format, read by FragmentViewResume to view and download its PDF.
    public static String resume_url, resume_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_tips);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        moduleopenedcount=1;

        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requesting the next ad as soon as one closes gives a later check a chance to
                // find one loaded.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The drawer opens on every start so the section menu is visible at once.
        drawer.openDrawer(GravityCompat.START);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_resume_tips);

        loadData(new FragmentResumeTips());
    }

    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The fragment now in the container decides what Back does below.
        Fragment f = getFragmentManager().findFragmentById(R.id.frag_holder_layout);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back closes an open drawer first, then returns from a tip or a resume viewer to its list,
        // and only from a list leaves the activity.
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        } else if (f instanceof FragmentSingleResumeTip) {
            checkHowManyTimesModuleIsOpened();
            loadData(new FragmentResumeTips());
        } else if (f instanceof FragmentViewResume) {
            // Leaving the resume viewer does not run the interstitial check.
            loadData(new FragmentResumeFormats());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any item other than the formats entry, including the tips entry, shows the tips list.
        if (item.getItemId() == R.id.nav_resume_formats) {
            loadData(new FragmentResumeFormats());
        } else {
            loadData(new FragmentResumeTips());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows the given list, dropping the viewers that refresh left on the back stack.
     */
    public void loadData(Fragment list){
        FragmentManager fragmentManager = getFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. This runs before the
        // replace, so the new list is never left above stale screens. The "home" tag marks the
        // list.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.frag_holder_layout, list, "home")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    public void checkHowManyTimesModuleIsOpened(){
        // As in GroupDiscussion: a multiple of 4 resets the count and shows a loaded interstitial.
        if(moduleopenedcount % 4 == 0){
            moduleopenedcount=1;
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        }
    }
}
