/*
 * Lists the resume tips from a string resource. A tap copies the chosen tip, and the entry at the
 * same index of resume_tips_answers, into ResumeTips' statics, then replaces the list with
 * FragmentSingleResumeTip, which shows them.
 */
package com.solvalor.interviewquestions;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FragmentResumeTips extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.custom_question_list_item, R.id.txt_question,
				getResources().getStringArray(R.array.resume_tips)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ResumeTips.single_resume_question = getResources().getStringArray(R.array.resume_tips)[position];
		// Each tap reloads both arrays from resources; the answer array needs an entry at every
		// tip index.
		ResumeTips.single_resume_answer = getResources().getStringArray(R.array.resume_tips_answers)[position];
		getFragmentManager().beginTransaction()
				.replace(R.id.frag_holder_layout, new FragmentSingleResumeTip(), "")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}
}
