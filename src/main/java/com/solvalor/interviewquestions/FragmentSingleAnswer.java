/*
 * Shows the question and answer that FragmentInterviewQuestions stored in InterviewQuestions'
 * statics. The answer is rendered from HTML. The copy and share buttons both build their text
 * through shareText from what the views display. Building the view also raises
 * InterviewQuestions.moduleopenedcount.
 */
package com.solvalor.interviewquestions;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentSingleAnswer extends Fragment {

	TextView mainQuestion;
	TextView mainAns;
	ImageButton imgCopy;
	ImageButton imgShare;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// Shares the group discussion layout, as FragmentSingleResumeTip does.
		View rootView = inflator.inflate(R.layout.fragment_single_gd_answer,
				container, false);
		mainQuestion = rootView
				.findViewById(R.id.txt_main_question);
		mainAns = rootView.findViewById(R.id.txt_question_ans_no);
		imgCopy = rootView.findViewById(R.id.btn_dialog_copy);
		imgShare = rootView.findViewById(R.id.btn_dialog_share);

		mainQuestion.setText(InterviewQuestions.single_interview_question);
		// fromHtml turns markup in the stored answer into styled text. The copied and shared text
		// later reads it back from the view as plain characters, without tags.
		mainAns.setText(Html.fromHtml(InterviewQuestions.single_interview_answer));

		imgCopy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The legacy text clipboard stores plain text, which then reads back as the
				// primary clip's first item.
				clipboard.setText(shareText("Interview Question & Answers-"));

				Toast toast = Toast.makeText(getActivity(),
						"Question & Answer Copied", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		imgShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The subject is left empty; all content goes in EXTRA_TEXT.
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,
						shareText("Interview Question & Answers"));
				// The chooser wraps the send intent, so the started intent is the chooser and the
				// text sits inside its EXTRA_INTENT.
				startActivity(Intent.createChooser(sharingIntent,
						"Share Interview Q & A"));
			}
		});

		// Counts each answer shown, for the interstitial check on Back.
		InterviewQuestions.moduleopenedcount++;

		return rootView;
	}

	/**
	 * Joins the heading, the question and answer as currently shown, and a fixed promotional
	 * footer. The copy heading ends in a dash and the share heading does not. It reads the
	 * TextViews, so it only works once onCreateView has found them.
	 */
	private String shareText(String heading) {
		return heading
				+ "\n\n"
				+ mainQuestion.getText()
				+ "\n\nAns: "
				+ mainAns.getText()
				+ "\n\n"
				+ "Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
				+ "\n "
				+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions";
	}
}
