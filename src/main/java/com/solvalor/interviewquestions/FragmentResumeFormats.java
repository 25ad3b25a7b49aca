/*
 * Lists resume format names from a string resource. A tap stores the chosen name, and the URL at
 * the same index of resume_format_urls, in ResumeTips' statics. FragmentViewResume then replaces
 * the list. The two arrays must stay aligned by index.
 */
package com.solvalor.interviewquestions;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FragmentResumeFormats extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.custom_question_list_item, R.id.txt_question,
				getResources().getStringArray(R.array.resume_format_names)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ResumeTips.resume_name = getResources().getStringArray(R.array.resume_format_names)[position];
		ResumeTips.resume_url = getResources().getStringArray(R.array.resume_format_urls)[position];
		// No scroll position is saved, so the fresh list that Back loads starts at the top.
		getFragmentManager().beginTransaction()
				.replace(R.id.frag_holder_layout, new FragmentViewResume(), "")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}
}
