/*
 * Plays the computer's side of a guessing game over 21 candidate users read from a pack's
 * users.xml. The constructor picks a secret target id, seeds the answer history with three facts
 * and reads the difficulty. askQuestion keeps the users who agree with every recorded answer. With
 * one or two left it guesses an id, sometimes a ruled-out one at lower difficulty; with none it
 * uses the row's fallback question; otherwise it asks an unused default question.
 * respondToQuestion answers the player about the target, applyAnswerRules records the player's
 * answer and infers related ones, and handleGuess checks the player's guess; the remaining count
 * is pushed to the UI after changes.
 */
package com.ixnetra;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import data.PackFolderNames;
import data.UserRecord;
import util.StringUtil;

public final class QuestionManager
{
	/**
	 * Records in XML order; respondToQuestion reads the target at position targetId - 1, so list
	 * position and id are tied together.
	 */
	private ArrayList<UserRecord> users;
	/**
	 * Questions with known answers; a user stays a candidate only while it agrees with every
	 * entry.
	 */
	private ArrayList<AnsweredQuestion> questionHistory;
	/**
	 * Ids already guessed, removed from both candidate lists; the seed entry makes its size start
	 * at 1, and the difficulty thresholds count it.
	 */
	private ArrayList<Integer> askedIds;
	/**
	 * Secret target in 1..21, from nextInt(21) + 1.
	 */
	private int targetId;
	private AttemptingRow attemptRow;

	/**
	 * Last count sent to the UI; starting at 0 means the first nonzero count is always pushed.
	 */
	private int remainingCount = 0;
	private int gameMode;

	public QuestionManager(AttemptingRow attemptingRow)
	{
		this.attemptRow = attemptingRow;
		Random random = new Random();
		int targetNum = random.nextInt(21);
		questionHistory = new ArrayList<AnsweredQuestion>();
		askedIds = new ArrayList<Integer>();
		askedIds.add(22);
		targetId = targetNum + 1;
		Context context = GameActivity.instance;
		String path = "xml/" + PackFolderNames.getFolderName(attemptingRow.getIndex()) + "/users.xml";
		ArrayList<UserRecord> list = new ArrayList<UserRecord>();
		try (InputStream in = context.getAssets().open(path))
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			doc.getDocumentElement().normalize();
			NodeList usersList = doc.getElementsByTagName("User");
			for (int userIndex = 0; userIndex < usersList.getLength(); ++userIndex)
			{
				Element element = (Element) usersList.item(userIndex);
				String id = element.getAttribute("id");
				UserRecord record = new UserRecord();
				record.setId(id);
				// Each user carries the 25 attributes Query1 to Query25, read by position.
				for (int i = 1; i <= 25; ++i)
				{
					record.getQueries().add(element.getAttribute("Query" + i));
				}
				list.add(record);
			}
		}
		catch (Exception ex)
		{
			// On any asset or parse failure the exception is only printed, and users keeps
			// whatever records were read before it, possibly none.
			ex.printStackTrace();
		}
		users = list;
		// Question 2 is added last, so the first applyAnswerRules call stores its answer.
		questionHistory.add(new AnsweredQuestion(0, true));
		questionHistory.add(new AnsweredQuestion(1, true));
		questionHistory.add(new AnsweredQuestion(2));
		gameMode = MainActivity.difficultyHelper.getDifficulty();
	}

	public final void askQuestion()
	{
		String questionText = null;

		try
		{
			// Both lists leave out ids in askedIds, so a guessed user is never offered again.
			List<Integer> matchedIds = findMatchingUsers();
			List<Integer> nonMatchedIds = findNonMatchingUsers();
			Integer nextQuestionId = null;
			// Difficulty rule: mode 0 guesses the real candidate only once askedIds holds more
			// than 4 ids (the seed plus 4 guesses), and mode 1 once it holds more than 2; any
			// other mode guesses it at once. Before that, a random ruled-out id is guessed
			// instead.
			if (matchedIds.size() == 1 || matchedIds.size() == 2)
			{
				Random rand = new Random();
				int limit = nonMatchedIds.size() - 1;
				// nextInt(limit) draws from 0 to size - 2, and it runs even when the real
				// candidate is chosen; with fewer than two non-matching ids it throws, the catch
				// leaves questionText null, and a default question is asked.
				int randOffset = rand.nextInt(limit);
				if ((gameMode != 0 || askedIds.size() > 4) &&
					(gameMode != 1 || askedIds.size() > 2))
					nextQuestionId = matchedIds.get(0);
				else
					nextQuestionId = nonMatchedIds.get(randOffset);
				askedIds.add(nextQuestionId);
				// Guesses travel as "imm_" plus the id, the form handleGuess parses.
				questionText = "imm_" + nextQuestionId;
			}
			else if (matchedIds.size() == 0)
			{
				// No user fits every answer, so the row supplies the question.
				questionText = attemptRow.getFallbackQuestion();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Reached with three or more candidates, or after an exception above.
		if (questionText == null)
		{
			ArrayList<Integer> usedDefaults = new ArrayList<Integer>();
			for (int i = 0; i < questionHistory.size(); i++)
			{
				usedDefaults.add(questionHistory.get(i).getQuestionIndex());
			}
			String[] defaults = GameActivity.instance.getResources().getStringArray(R.array.defaultQuestion);
			Random rand = new Random();
			int chosenIndex = -1;
			// The -1 only forces the first draw; the loop redraws until the index is not already
			// in the history.
			while (usedDefaults.contains(Integer.valueOf(chosenIndex)) || chosenIndex == -1)
			{
				chosenIndex = rand.nextInt(defaults.length);
			}
			// Added without an answer; applyAnswerRules fills it in when the player replies.
			questionHistory.add(new AnsweredQuestion(chosenIndex));
			GameActivity.instance.runOnUiThread(new ArrivedQuestionRunnable(defaults[chosenIndex]));
		}
		else
		{
			String userName = attemptRow.getUserName(targetId - 1);
			// Both a guess and the fallback question go to the row together with the target's
			// name.
			attemptRow.checkAnswer(questionText, userName);
			updateRemainingCount();
		}
	}

	/**
	 * Builds the answer to default question number questionIndex from the target's attributes and
	 * submits it as a ResponseTask; it does nothing unless the game is active.
	 */
	public final void respondToQuestion(int questionIndex)
	{
		UserRecord targetUser = this.users.get(targetId - 1);
		Context activity = GameActivity.instance;
		if (GameActivity.active)
		{
			boolean matches = targetUser.matchesQuery(questionIndex);
			String question = activity.getResources().getStringArray(R.array.defaultQuestion)[questionIndex];
			// Example: "Is it tall?" becomes "i" plus "s it tall", giving "is it tall", which is
			// then passed to appendSuffix with ".".
			if (question.endsWith("?"))
			{
				String firstChar = question.substring(0, 1).toLowerCase(Locale.getDefault());
				String rest = question.substring(1, question.length() - 1);
				String trimmed = firstChar + rest;
				question = StringUtil.appendSuffix(trimmed, ".");
			}

			StringBuilder answerBuilder = new StringBuilder();
			// The negative form cuts the leading verb and the final character, e.g. "is it tall."
			// under "is it " becomes noInQuestionResponse + "it not " + "tall".
			if (!matches)
			{
				if (question.startsWith("is it "))
				{
					answerBuilder.append(activity.getString(R.string.noInQuestionResponse));
					answerBuilder.append("it not ");
					question = question.substring(6, question.length() - 1);
				}
				else if (question.startsWith("has got"))
				{
					answerBuilder.append(activity.getString(R.string.noInQuestionResponse));
					answerBuilder.append("it hasn't");
					question = question.substring(3, question.length() - 1);
				}
				else if (question.startsWith("is "))
				{
					answerBuilder.append(activity.getString(R.string.noInQuestionResponse));
					answerBuilder.append("it not");
					question = question.substring(2, question.length() - 1);
				}
				else if (question.startsWith("has a "))
				{
					answerBuilder.append(activity.getString(R.string.noInQuestionResponse));
					answerBuilder.append("it hasn't");
					question = question.substring(3, question.length() - 1);
				}
				else
				{
					answerBuilder.append(activity.getString(R.string.noInQuestionResponse));
				}
			}
			else
			{
				// For a yes, "is it " questions drop the "is " and the final character, giving
				// yesMy + ", " + "it tall"; the other branches append the whole sentence, period
				// included.
				if (question.startsWith("is it "))
				{
					answerBuilder.append(activity.getString(R.string.yesMy));
					answerBuilder.append(", ");
					question = question.substring(3, question.length() - 1);
				}
				else if (question.startsWith("is "))
				{
					answerBuilder.append(activity.getString(R.string.yesMy));
					answerBuilder.append(", it ");
				}
				else if (question.startsWith("has a "))
				{
					answerBuilder.append(activity.getString(R.string.yesMy));
					answerBuilder.append(", it ");
				}
				else
				{
					answerBuilder.append(activity.getString(R.string.yesMy));
					answerBuilder.append(", ");
				}
			}

			answerBuilder.append(question);

			MainActivity.executor.submit(new ResponseTask(this, answerBuilder.toString()));
		}
	}

	public final void handleGuess(String guessValue) {
		String prefix = "imm_";
		// Reads the id after "imm_"; a non-numeric remainder makes parseInt throw.
		int guessId = Integer.parseInt(guessValue.substring(guessValue.indexOf(prefix) + prefix.length()));

		if (guessId == targetId) // Correct guess
		{
			GameActivity.attempt.setType(5);
			return;
		}

		// Incorrect guess
		GameActivity activityInstance = GameActivity.instance;
		Objects.requireNonNull(activityInstance);
		String highlightedPlayerName = "";
		int totalPlayers = 21;
		int i = 0;
		// Every card in status 2 is reset to status 1, and the label of the last such card names
		// the wrong player; when none is found the name stays empty.
		while (i < totalPlayers) {
			if (GameActivity.attempt.getCardStatus(i) == 2)
			{
				// Reset the player's status
				GameActivity.attempt.setCardStatus(i, 1);
				PersonImageButton button = GameActivity.buttons.get(i);
				button.setColorFromStatus(1);
				highlightedPlayerName = button.getLabelText();
			}
			i++;
		}

		String message = activityInstance.getString(R.string.erroneousPlayer).replace("%1", highlightedPlayerName);
		GameActivity.attempt.setLastResponse(message);
		activityInstance.showArrivedInfo(message);
		// Queued after the message is shown and stored as the last response.
		MainActivity.executor.submit(new DelayedUiRunnable(this));
	}

	/**
	 * Stores the player's answer on the newest history entry, the one added by askQuestion or the
	 * constructor, then adds the answers it implies.
	 */
	public final void applyAnswerRules(int answerCode) {
		AnsweredQuestion lastAnswer = questionHistory.get(questionHistory.size() - 1);
		// Only answer code 3, yes, stores true; any other value stores false.
		lastAnswer.setAnsweredYes(answerCode == 3);

		// Derive the answers of related questions from the last answer
		switch (lastAnswer.getQuestionIndex()) {
			case 2: {
				questionHistory.add(new AnsweredQuestion(3, !lastAnswer.isAnsweredYes()));
				if (!lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(13, false));
					questionHistory.add(new AnsweredQuestion(14, false));
				}
				break;
			}
			case 3: {
				questionHistory.add(new AnsweredQuestion(2, !lastAnswer.isAnsweredYes()));
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(13, false));
					questionHistory.add(new AnsweredQuestion(14, false));
				}
				break;
			}
			case 6: {
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(7, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(8, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(9, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 7: {
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(6, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(8, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(9, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 8: {
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(6, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(7, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(9, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 9: {
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(6, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(7, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(8, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 10: {
				questionHistory.add(new AnsweredQuestion(11, !lastAnswer.isAnsweredYes()));
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(12, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 11: {
				questionHistory.add(new AnsweredQuestion(10, !lastAnswer.isAnsweredYes()));
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(12, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 12: {
				if (lastAnswer.isAnsweredYes()) {
					questionHistory.add(new AnsweredQuestion(10, !lastAnswer.isAnsweredYes()));
					questionHistory.add(new AnsweredQuestion(11, !lastAnswer.isAnsweredYes()));
				}
				break;
			}
			case 21: {
				questionHistory.add(new AnsweredQuestion(22, !lastAnswer.isAnsweredYes()));
				break;
			}
			case 22: {
				questionHistory.add(new AnsweredQuestion(21, !lastAnswer.isAnsweredYes()));
				break;
			}
			case 23: {
				questionHistory.add(new AnsweredQuestion(24, !lastAnswer.isAnsweredYes()));
				break;
			}
			case 24: {
				questionHistory.add(new AnsweredQuestion(23, !lastAnswer.isAnsweredYes()));
				break;
			}
			default:
				break;
		}

		this.updateRemainingCount();
	}

	/**
	 * Ids of users who agree with every recorded answer, minus guessed ids; with an empty history
	 * every user matches.
	 */
	private List<Integer> findMatchingUsers()
	{
		ArrayList<Integer> result = new ArrayList<Integer>();
		int listSize = this.users.size();
		int idx = 0;
		for (; idx < listSize; ++idx)
		{
			UserRecord user = this.users.get(idx);
			boolean allMatches = true;
			int histSize = this.questionHistory.size();
			int qIdx = 0;
			while (qIdx < histSize)
			{
				AnsweredQuestion answered = this.questionHistory.get(qIdx);
				boolean expectedVal = answered.answeredYes;
				boolean actualVal = user.matchesQuery(answered.questionIndex);
				if (expectedVal != actualVal)
				{
					allMatches = false;
					break;
				}
				++qIdx;
			}

			if (allMatches)
			{
				Integer userId = user.getId();
				result.add(userId);
			}
		}
		result.removeAll(this.askedIds);

		return result;
	}

	/**
	 * The complement: users who contradict at least one answer, found at the first mismatch, minus
	 * guessed ids.
	 */
	private List<Integer> findNonMatchingUsers()
	{
		ArrayList<Integer> result = new ArrayList<Integer>();
		int listSize = this.users.size();
		int i = 0;
		while (i < listSize)
		{
			UserRecord user = this.users.get(i);
			boolean hasMismatch = false;
			int histSize = this.questionHistory.size();
			int j = 0;
			while (j < histSize)
			{
				AnsweredQuestion answered = this.questionHistory.get(j);
				boolean expectedVal = answered.answeredYes;
				boolean actualVal = user.matchesQuery(answered.questionIndex);
				if (expectedVal != actualVal)
				{
					hasMismatch = true;
					break;
				}
				++j;
			}
			if (hasMismatch)
			{
				Integer userId = user.getId();
				result.add(userId);
			}
			++i;
		}
		result.removeAll(this.askedIds);

		return result;
	}

	/**
	 * Shows 21 minus the candidates, e.g. 5 left gives 16; because guessed ids drop out of the
	 * candidates, a wrong guess raises it. The count is sent only while the game is active and
	 * only when it changes.
	 */
	private void updateRemainingCount()
	{
		if (GameActivity.active)
		{
			List<Integer> matchingUsers = findMatchingUsers();
			Integer count = 21 - matchingUsers.size();
			if (count != this.remainingCount)
			{
				this.remainingCount = count;
				MainActivity.executor.submit(new RemainingCountTask(count));
			}
		}
	}
}
