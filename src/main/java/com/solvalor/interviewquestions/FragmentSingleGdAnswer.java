/*
 * Shows one group discussion topic and its answer, both read from static fields on
 * GroupDiscussion, with buttons that copy or share them as plain text. onCreateView inflates the
 * layout, fills the question as plain text and the answer as rendered HTML, then wires the copy
 * button to the system clipboard and the share button to an ACTION_SEND chooser. Both handlers
 * build their message from the text currently shown in the views, not from the static fields. Each
 * time the view is built a static counter on GroupDiscussion is incremented. A nested ViewHolder
 * and CustomAdapter render numbered answers from split_answers into list rows, each row with its
 * own copy and share actions that reuse the fragment's mainQuestion view.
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
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentSingleGdAnswer extends Fragment {

	TextView mainQuestion;
	TextView mainAns;
	ImageButton imgCopy;
	ImageButton imgShare;
	String[] split_answers;

	/**
	 * The question and answer are read from GroupDiscussion statics here, so they must be assigned
	 * before this view is built, and later changes to them only show once the view is built again.
	 */
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflator.inflate(R.layout.fragment_single_gd_answer,
				container, false);
		mainQuestion = rootView
				.findViewById(R.id.txt_main_question);
		mainAns = rootView.findViewById(R.id.txt_question_ans_no);
		imgCopy = rootView.findViewById(R.id.btn_dialog_copy);
		imgShare = rootView.findViewById(R.id.btn_dialog_share);

		mainQuestion.setText(GroupDiscussion.single_gd_question);
		// mainAns keeps the rendered styled text, so when the handlers below concatenate
		// mainAns.getText() into a String, the message carries the visible text without HTML tags.
		mainAns.setText(Html.fromHtml(GroupDiscussion.single_gd_answer));


		imgCopy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The copied text is a header, a blank line, the question, "Ans:" with the answer,
				// then a fixed promotional footer.
				clipboard
						.setText("Group Discussion Topics and Tips-"
								+ "\n\n"
								+ mainQuestion.getText()
								+ "\n\nAns: "
								+ mainAns.getText()
								+ "\n\n"
								+ "Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
								+ "\n "
								+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions");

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
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sharingIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Group Discussion Topics and Tips"
										+ "\n\n"
										+ mainQuestion.getText()
										+ "\n\nAns: "
										+ mainAns.getText()
										+ "\n\n"
										+ "Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
										+ "\n "
										+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions");
				// createChooser makes the system show the app picker on every share instead of
				// reusing a default app.
				startActivity(Intent.createChooser(sharingIntent,
						"Share University Q & A"));

			}
		});

		// This runs on every onCreateView, so the counter also rises when the view is rebuilt, for
		// example on returning from the back stack.
		GroupDiscussion.moduleopenedcount++;

		return rootView;
	}

	/**
	 * Caches the views found in one list row so a recycled row is bound without repeating
	 * findViewById.
	 */
	public static class ViewHolder {
		public TextView questionNo;
		public TextView answerNo;
		public ImageButton imgCopy;
		public ImageButton imgShare;
	}

	/**
	 * As an inner class it reads split_answers, mainQuestion and getActivity() from the enclosing
	 * fragment; the row count is split_answers.length, so split_answers must be non-null before a
	 * list asks for it.
	 */
	class CustomAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		public CustomAdapter() {
			// getActivity() is read once at construction, so the adapter has to be created while
			// the fragment is attached.
			mInflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return split_answers.length;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;

			// A row is inflated only when no view is offered for reuse; its holder is stored in
			// the tag so a recycled row retrieves it instead.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.custom_single_answer_list_item, parent, false);

				holder = new ViewHolder();
				holder.questionNo = convertView
						.findViewById(R.id.txt_question_no);
				holder.answerNo = convertView
						.findViewById(R.id.txt_question_ans_no);

				holder.imgCopy = convertView
						.findViewById(R.id.btn_dialog_copy);
				holder.imgShare = convertView
						.findViewById(R.id.btn_dialog_share);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Positions start at zero, so position 0 is labelled "# Answer 1".
			holder.questionNo.setText("# Answer " + (position+1));
			holder.answerNo.setText(Html.fromHtml(split_answers[position]));

			// The listeners are set on every bind, so a recycled row does not keep the listener of
			// the position it showed before; each one captures the final position.
			holder.imgCopy.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					ClipboardManager clipboard = (ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// Here the whole joined message passes through Html.fromHtml, so the answer's
					// markup is rendered and the plain newlines in the joined text count as HTML
					// whitespace.
					clipboard
							.setText(Html
									.fromHtml("Group Discussion Topics and Tips-"
											+ "\n\n"
											+ mainQuestion.getText()
											+ "\n\nAns: "
											+ split_answers[position]
											+ "\n\n"
											+ "Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
											+ "\n "
											+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions"));

					Toast toast = Toast.makeText(getActivity(),
							"Group Discussion Topics & Tips Copied",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});

			holder.imgShare.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					sharingIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									Html.fromHtml("Group Discussion Topics & Tips"
											+ "\n\n"
											+ mainQuestion.getText()
											+ "\n\nAns: "
											+ split_answers[position]
											+ "\n\n"
											+ " Interview Question & Answers, Group Discussion Topics, Resume Writing and Aptitude tests"
											+ "\n "
											+ "Get this app on Google Playstore: https://play.google.com/store/apps/details?id=com.solvalor.interviewquestions"));
					startActivity(Intent.createChooser(sharingIntent,
							"Share Group Discussion Topics & Tips"));

				}
			});

			return convertView;
		}

	}

}
