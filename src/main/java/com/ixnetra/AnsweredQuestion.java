package com.ixnetra;

/**
 * One question of defaultQuestion, by its index, and its answer. The one-argument constructor
 * leaves the answer no.
 */
final class AnsweredQuestion {

	int questionIndex;
	boolean answeredYes;

	public AnsweredQuestion(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	public AnsweredQuestion(int questionIndex, boolean answeredYes) {
		this.questionIndex = questionIndex;
		this.answeredYes = answeredYes;
	}

	public final int getQuestionIndex() {
		return questionIndex;
	}

	public final boolean isAnsweredYes() {
		return answeredYes;
	}

	public final void setAnsweredYes(boolean answeredYes) {
		this.answeredYes = answeredYes;
	}

}
