/*
 * Lists the group discussion topics kept in GroupDiscussion's static arrays and reopens the list
 * at the saved scroll state. A tap does three things before FragmentSingleGdAnswer replaces the
 * list: it records that scroll state, the chosen topic and its answer in the same statics. Those
 * statics are the only link between the two screens, so gd_questions and gd_questions_answers must
 * stay matched by index.
 */
package com.solvalor.interviewquestions;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FragmentGdQuestions extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.custom_question_list_item, R.id.txt_question,
				GroupDiscussion.gd_questions));
		// Returns to the row and offset stored by the last tap; a new category has reset both to 0.
		getListView().setSelectionFromTop(GroupDiscussion.scrollindexpos,
				GroupDiscussion.scrollpos);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		GroupDiscussion.scrollindexpos = l.getFirstVisiblePosition();
		// The top of the first visible row is negative when the row is partly scrolled off, so
		// this and the row index let onViewCreated restore the exact pixel offset.
		GroupDiscussion.scrollpos = l.getChildAt(0).getTop();
		GroupDiscussion.single_gd_question = GroupDiscussion.gd_questions[position];
		GroupDiscussion.single_gd_answer = GroupDiscussion.gd_questions_answers[position];
		// The list is replaced without addToBackStack, so no back stack entry brings it back.
		getFragmentManager().beginTransaction()
				.replace(R.id.frag_holder_layout, new FragmentSingleGdAnswer(), "")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}
}
