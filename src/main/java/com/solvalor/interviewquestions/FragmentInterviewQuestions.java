/*
 * Lists InterviewQuestions.interview_questions and reopens at the row and pixel offset saved in
 * that class's statics. A tap saves the scroll state, then copies the chosen question and its
 * answer from the parallel arrays into static fields. Only then does it swap in
 * FragmentSingleAnswer, which reads those fields when it builds its view, so they must be set
 * before the transaction commits.
 */
package com.solvalor.interviewquestions;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FragmentInterviewQuestions extends ListFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.custom_question_list_item, R.id.txt_question,
				InterviewQuestions.interview_questions));
		// Returns to the row and offset stored by the last tap; a new topic has reset both to 0.
		getListView().setSelectionFromTop(InterviewQuestions.scrollindexpos,
				InterviewQuestions.scrollpos);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		InterviewQuestions.scrollindexpos = l.getFirstVisiblePosition();
		// The top is negative when the first row is cut off. Storing it with the row index is what
		// lets Back land on the same pixel position.
		InterviewQuestions.scrollpos = l.getChildAt(0).getTop();
		InterviewQuestions.single_interview_question = InterviewQuestions.interview_questions[position];
		// The answers array is indexed by the list position, so it must have at least as many
		// entries as the questions array.
		InterviewQuestions.single_interview_answer = InterviewQuestions.interview_questions_answers[position];
		getFragmentManager().beginTransaction()
				.replace(R.id.frag_holder_layout, new FragmentSingleAnswer(), "")
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}
}
