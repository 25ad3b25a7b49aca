/*
 * Shows one resume-writing tip and its answer, read from static fields on ResumeTips, with buttons
 * that copy it to the clipboard or share it through an ACTION_SEND chooser. onCreateView fills the
 * question as plain text and the answer as rendered HTML, builds each message from the text shown
 * in the views, and increments a static counter on ResumeTips each time the view is built.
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

public class FragmentSingleResumeTip extends Fragment {

	TextView mainQuestion;
	TextView mainAns;
	ImageButton imgCopy;
	ImageButton imgShare;
	String[] split_answers;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// The group discussion layout is reused, so the view ids looked up below must match the
		// ones in that layout.
		View rootView = inflator.inflate(R.layout.fragment_single_gd_answer,
				container, false);
		mainQuestion = rootView
				.findViewById(R.id.txt_main_question);
		mainAns = rootView.findViewById(R.id.txt_question_ans_no);
		imgCopy = rootView.findViewById(R.id.btn_dialog_copy);
		imgShare = rootView.findViewById(R.id.btn_dialog_share);

		// The ResumeTips statics are read only when the view is built, so they must be set before
		// this fragment is shown.
		mainQuestion.setText(ResumeTips.single_resume_question);
		mainAns.setText(Html.fromHtml(ResumeTips.single_resume_answer));

		imgCopy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The question is prefixed with "#"; the rendered answer becomes plain text when
				// it is concatenated into the String.
				clipboard
						.setText("Resume Writing Tips-"
								+ "\n\n#"
								+ mainQuestion.getText()
								+ "\n\nAns: "
								+ mainAns.getText()
								+ "\n\n"
								+ "Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
								+ "\n "
								+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions");

				Toast toast = Toast.makeText(getActivity(),
						"Resume Writing Tip Copied", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		imgShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sharingIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Resume Writing Tips" + "\n\n#"
										+ mainQuestion.getText()
										+ "\n\nAns: "
										+ mainAns.getText()
										+ "\n\n"
										+ "Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
										+ "\n "
										+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions");
				startActivity(Intent.createChooser(sharingIntent,
						"Share Resume Writing Tip"));

			}
		});

		// This rises on every view creation, including rebuilds after returning from the back
		// stack.
		ResumeTips.moduleopenedcount++;

		return rootView;
	}

}
