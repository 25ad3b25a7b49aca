/*
 * Displays a resume PDF, whose address and name come from static fields on ResumeTips, inside a
 * WebView through an online document viewer, with buttons to reload, share the app and download
 * the file. onCreateView sets up an interstitial ad, the WebView and the buttons; the page is
 * loaded only when a connected network is reported, otherwise an alert is shown. Downloads go
 * through DownloadManager into the public Downloads folder: if an interstitial is loaded, showing
 * it starts the download from the ad listener's onAdOpened, otherwise the download is enqueued
 * straight from the confirmation dialog. Each closed ad triggers a fresh ad request so a later
 * download can again go through an ad.
 */
package com.solvalor.interviewquestions;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FragmentViewResume extends Fragment {

	WebView webView;
	ImageButton share;
	ImageButton download;
	ImageButton refresh;
	/**
	 * A new ad object is created on each view creation; whether it has loaded decides which
	 * download path the DOWNLOAD button takes.
	 */
	InterstitialAd mInterstitialAd;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflator.inflate(R.layout.fragment_view_resume,
				container, false);

		// Interstitial Ad; the download starts once the ad is shown
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			// The download is enqueued when the ad opens, not when it closes, so it runs while the
			// ad is on screen; unlike the direct path, no "Downloading" toast is shown here.
			public void onAdOpened() {
				try {

					Request request = new Request(
							Uri.parse(ResumeTips.resume_url));
					request.setDescription("");
					request.setTitle(ResumeTips.resume_name + ".pdf");

					// Media scanning and completion notifications are set only from API level 11,
					// where these Request calls are available.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					// The saved file name is resume_name plus ".pdf", so a resume_name of
					// "Engineer" is saved as Engineer.pdf in the Downloads folder.
					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS,
							ResumeTips.resume_name + ".pdf");

					DownloadManager manager = (DownloadManager) getActivity()
							.getSystemService(Context.DOWNLOAD_SERVICE);
					manager.enqueue(request);
				} catch (Exception e) {
					new AlertDialog.Builder(getActivity())
							.setTitle("Error")
							.setMessage(
									"Oops, Some error occurred. Check your internet connection.\n"
											+ " If your device is running Android Marshmellow please ensure that you have provided the necessary Write permissions to this App \n"
											+ "If problem persists contact us via email and we will solve it for you")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dlg, int i) {
											dlg.cancel();
										}
									}).show();
				}
			}

			// Loading a fresh ad after each close means a later tap on DOWNLOAD can go through an
			// ad again, since a shown interstitial is not shown again.
			public void onAdClosed() {
				requestNewInterstitial();
			}

		});

		// The first ad is requested at creation so it may already be loaded when the user taps
		// DOWNLOAD.
		requestNewInterstitial();

		webView = rootView.findViewById(R.id.webview);

		share = rootView.findViewById(R.id.btn_share);
		download = rootView.findViewById(R.id.btn_download);
		refresh = rootView.findViewById(R.id.btn_refresh);

		// use of WebSettings
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes each load fetch the viewer page from the network, which is why a
		// connection is checked first.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new Callback());
		if (isNetworkAvailable()) {

			// The dialog is cancelable; cancelling removes the chrome client so later progress
			// callbacks no longer reopen it.
			final ProgressDialog loading = ProgressDialog.show(getActivity(),
					"Loading...", "Please wait...", false, true);
			loading.setOnCancelListener(new OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					webView.setWebChromeClient(null);
				}
			});
			loading.setMessage("Loading ...");
			// resume_url is appended to the viewer's query string as it is, without URL encoding.
			webView.loadUrl("http://docs.google.com/gview?embedded=true&url="
					+ ResumeTips.resume_url);
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// Reaching 100 calls cancel(), which also fires the cancel listener above and
					// detaches this chrome client, so the dialog is not shown again for this load.
					if (progress < 100) {
						// progress dialog stays above the webview
						// while loading
						loading.show();
					} else {
						// progress dialog is hidden once loaded
						loading.cancel();
					}
				}
			});

		}

		else {

			new AlertDialog.Builder(getActivity())
					.setTitle("No Internet Connection")
					.setMessage(
							"Please check your internet connection...\n "
									+ "If your internet connection is slow we recommend you to download the PDF & then view it instead of viewing it Online")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int i) {
									dlg.cancel();
								}
							}).show();
		}

		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloading swaps in a new instance of this fragment, which repeats the network
				// check, the ad request and the page load; the back stack entry lets Back return
				// to the previous instance.
				FragmentViewResume fragmentViewResume = new FragmentViewResume();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frag_holder_layout, fragmentViewResume, "")
						.addToBackStack("").commit();
			}
		});

		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only promotional text about the app is shared, not the resume file or its
				// address.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Interview Question & Answers");
				sharingIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Free Resume Samples & Formats "
										+ "\n\n Get 50+ FREE PDF copies of Resume Formats and Templates categorized by type & Profession / Career "
										+ "\n"
										+ "\nInstall the  App from Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions");
				startActivity(Intent.createChooser(sharingIntent, "Share App"));
			}
		});

		// Download file
		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("Download Resume Format");
				builder.setMessage("Your download will start after you click DOWNLOAD and will be visible in your notification panel.");
				builder.setPositiveButton("DOWNLOAD",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int i) {
								// With a loaded ad the download is left to onAdOpened; without one
								// it is enqueued right away below.
								if (mInterstitialAd.isLoaded()) {
									mInterstitialAd.show();
								} else {
									try {

										Request request = new Request(
												Uri.parse(ResumeTips.resume_url));
										request.setDescription("");
										request.setTitle(ResumeTips.resume_name
												+ ".pdf");

										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											request.allowScanningByMediaScanner();
											request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										}
										request.setDestinationInExternalPublicDir(
												Environment.DIRECTORY_DOWNLOADS,
												ResumeTips.resume_name + ".pdf");

										DownloadManager manager = (DownloadManager) getActivity()
												.getSystemService(
														Context.DOWNLOAD_SERVICE);
										manager.enqueue(request);
										Toast.makeText(getActivity(),
												"Downloading Resume...",
												Toast.LENGTH_SHORT).show();
									} catch (Exception e) {
										new AlertDialog.Builder(getActivity())
												.setTitle("Error")
												.setMessage(
														"Oops, Some error occurred. Check your internet connection.\n"
																+ " If your device is running Android Marshmellow please ensure that you have provided the necessary Write permissions to this App \n"
																+ "If problem persists contact us via email and we will solve it for you")
												.setPositiveButton(
														"Ok",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dlg,
																	int i) {
																dlg.cancel();
															}
														}).show();
									}
								}
							}
						});
				// Cancelling just closes the dialog without starting a download or showing an ad.
				builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dlg, int i) {
						dlg.cancel();
					}
				});
				builder.show();
			}
		});

		return rootView;

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Returns false when the system reports no active network, and also when there is one that is
	 * not connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// keeps page navigation inside the webview
	private class Callback extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

	}

}
