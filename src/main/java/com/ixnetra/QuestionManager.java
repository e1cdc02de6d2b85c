package com.ixnetra;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import data.PackFolderNames;
import data.UserRecord;
import util.StringUtil;

/**
 * Runs one guessing game against a board of 21 cards. It records answered questions, filters the
 * users that agree with them, and decides when to guess.
 */
public final class QuestionManager
{
	private ArrayList<UserRecord> users;
	private ArrayList<CardState> questionHistory;
	private ArrayList<Integer> askedIds;
	private int targetId;
	private AttemptingRow attemptRow;

	private int remainingCount = 0;
	private int gameMode;

	public QuestionManager(AttemptingRow attemptingRow)
	{
		this.attemptRow = attemptingRow;
		Random random = new Random();
		// nextInt(21) yields 0..20, so targetId is 1..21. Users and names are always read at
		// targetId - 1.
		int targetNum = random.nextInt(21);
		questionHistory = new ArrayList<CardState>();
		askedIds = new ArrayList<Integer>();
		// Seeding 22 means removeAll in both find methods always drops id 22 from their results.
		askedIds.add(22);
		targetId = targetNum + 1;
		Context context = GameActivity.instance;
		int index = attemptingRow.getIndex();
		String path;
		StringBuilder stringBuilder = new StringBuilder("xml/");
		stringBuilder.append(PackFolderNames.getFolderName(index));
		stringBuilder.append("/users.xml");
		// The path is "xml/" + folder name + "/users.xml".
		path = stringBuilder.toString();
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
				// Every record gets exactly 25 queries, Query1 to Query25, so query index n comes
				// from attribute Query(n+1). An absent attribute reads as the empty string.
				for (int i = 1; i <= 25; ++i)
				{
					record.getQueries().add(element.getAttribute("Query" + Integer.valueOf(i).toString()));
				}
				list.add(record);
			}
		}
		catch (Exception ex)
		{
			// On a parse or asset failure the records read so far are kept, possibly none, and the
			// game goes on with them.
			ex.printStackTrace();
		}
		users = list;
		// History starts with questions 0, 1 and 2 recorded, so the loop in askQuestion never
		// draws them as default questions.
		questionHistory.add(new CardState(0, true));
		questionHistory.add(new CardState(1, true));
		questionHistory.add(new CardState(2));
		// Difficulty is read once, so changing it later does not affect this game.
		gameMode = MainActivity.difficultyHelper.getDifficulty();
	}

	/**
	 * Either guesses a card, as "imm_<id>", or asks a default question. A guess happens only when
	 * one or two users still match.
	 */
	public final void askQuestion()
	{
		String questionText = null;

		try
		{
			List<Integer> matchedIds = findMatchingUsers();
			List<Integer> nonMatchedIds = findNonMatchingUsers();
			Integer nextQuestionId = null;
			if (matchedIds.size() == 1 || matchedIds.size() == 2)
			{
				Random rand = new Random();
				// nextInt needs a positive bound. With fewer than two non-matching ids it throws,
				// the catch leaves questionText null, and a default question is asked. The offset
				// never reaches the last non-matching id.
				int limit = nonMatchedIds.size() - 1;
				int randOffset = rand.nextInt(limit);
				// Mode 0 offers the real match only once askedIds has more than 4 entries, and
				// mode 1 only once it has more than 2; the seeded 22 counts toward both. Any other
				// mode offers it at once. Until then a non-matching id is offered instead.
				if ((gameMode != 0 || askedIds.size() > 4) &&
					(gameMode != 1 || askedIds.size() > 2))
					nextQuestionId = matchedIds.get(0);
				else
					nextQuestionId = nonMatchedIds.get(randOffset);
				// Recording the id removes it from later match lists, so the same card is never
				// offered twice.
				askedIds.add(nextQuestionId);
				StringBuilder builder = new StringBuilder("imm_");
				builder.append(nextQuestionId.toString());
				questionText = builder.toString();
			}
			else if (matchedIds.size() == 0)
			{
				questionText = attemptRow.getFallbackQuestion();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Reached with more than two matches, or after any exception above.
		if (questionText == null)
		{
			ArrayList<Integer> usedDefaults = new ArrayList<Integer>();
			for (int i = 0; i < questionHistory.size(); i++)
			{
				CardState state = questionHistory.get(i);
				usedDefaults.add(state.getValue());
			}
			GameActivity activity = GameActivity.instance;
			Resources res = activity.getResources();
			String[] defaults = res.getStringArray(R.array.defaultQuestion);
			Random rand = new Random();
			int chosenIndex = -1;
			// The -1 start forces at least one draw. At least one index of defaultQuestion must be
			// missing from questionHistory, or this loop never ends.
			while (usedDefaults.contains(Integer.valueOf(chosenIndex)) || chosenIndex == -1)
			{
				chosenIndex = rand.nextInt(defaults.length);
			}
			// This entry must stay last, because applyAnswerRules sets the answer on the last
			// history entry.
			CardState newState = new CardState(chosenIndex);
			questionHistory.add(newState);
			String question = defaults[chosenIndex];
			GameActivity.instance.runOnUiThread(new ArrivedQuestionRunnable(question));
		}
		else
		{
			AttemptingRow row = this.attemptRow;
			// The name index is 0-based and ids are 1-based.
			String userName = row.getUserName(targetId - 1);
			row.checkAnswer(questionText, userName);
			updateRemainingCount();
		}
	}

	/**
	 * Builds the reply to default question questionIndex for the target user and hands it to the
	 * executor. Does nothing while GameActivity is not active.
	 */
	public final void respondToQuestion(int questionIndex)
	{
		// Assumes users are listed in id order 1..21.
		UserRecord targetUser = this.users.get(targetId - 1);
		Context activity = GameActivity.instance;
		if (GameActivity.active)
		{
			List<String> queryList = targetUser.getQueries();
			String queryResult = queryList.get(questionIndex);
			// Only the exact text "true" counts as a match. An empty or any other value counts as
			// no.
			boolean matches = queryResult.equals("true");
			String question = activity.getResources().getStringArray(R.array.defaultQuestion)[questionIndex];
			if (question.endsWith("?"))
			{
				// Lowercases the first letter and drops the trailing "?" before the suffix is
				// added. For example, "Is it red?" becomes "is it red" plus the suffix.
				String firstChar = question.substring(0, 1).toLowerCase(Locale.getDefault());
				String rest = question.substring(1, question.length() - 1);
				String trimmed = firstChar + rest;
				question = StringUtil.appendSuffix(trimmed, ".");
			}

			StringBuilder answerBuilder = new StringBuilder();
			if (!matches)
			{
				// Prefixes are matched in lowercase English. "is it " must be tested before "is ",
				// which would also match it. Any other wording falls to the last branch and is
				// appended unchanged.
				if (question.startsWith("is it "))
				{
					String prefix = activity.getString(R.string.noInQuestionResponse);
					answerBuilder.append(prefix);
					String newQuestion = "it not ";
					answerBuilder.append(newQuestion);
					// Drops "is it " and the final character, so "is it red." gives "it not red".
					question = question.substring(6, question.length() - 1);
				}
				else if (question.startsWith("has got"))
				{
					String prefix = activity.getString(R.string.noInQuestionResponse);
					answerBuilder.append(prefix);
					String newQuestion = "it hasn't";
					answerBuilder.append(newQuestion);
					question = question.substring(3, question.length() - 1);
				}
				else if (question.startsWith("is "))
				{
					String prefix = activity.getString(R.string.noInQuestionResponse);
					answerBuilder.append(prefix);
					String newQuestion = "it not";
					answerBuilder.append(newQuestion);
					// Keeps the leading space: "is tall." gives " tall", so the reply ends "it not
					// tall".
					question = question.substring(2, question.length() - 1);
				}
				else if (question.startsWith("has a "))
				{
					String prefix = activity.getString(R.string.noInQuestionResponse);
					answerBuilder.append(prefix);
					String newQuestion = "it hasn't";
					answerBuilder.append(newQuestion);
					question = question.substring(3, question.length() - 1);
				}
				else
				{
					String prefix = activity.getString(R.string.noInQuestionResponse);
					answerBuilder.append(prefix);
				}
			}
			else
			{
				if (question.startsWith("is it "))
				{
					String yesPrefix = activity.getString(R.string.yesMy);
					answerBuilder.append(yesPrefix);
					String separator = ", ";
					answerBuilder.append(separator);
					// Keeps the "it": "is it red." gives "it red" after ", ".
					question = question.substring(3, question.length() - 1);
				}
				else if (question.startsWith("is "))
				{
					String yesPrefix = activity.getString(R.string.yesMy);
					answerBuilder.append(yesPrefix);
					String itPrefix = ", it ";
					answerBuilder.append(itPrefix);
				}
				else if (question.startsWith("has a "))
				{
					String yesPrefix = activity.getString(R.string.yesMy);
					answerBuilder.append(yesPrefix);
					String itPrefix = ", it ";
					answerBuilder.append(itPrefix);
				}
				else
				{
					String yesPrefix = activity.getString(R.string.yesMy);
					answerBuilder.append(yesPrefix);
					String separator = ", ";
					answerBuilder.append(separator);
				}
			}

			answerBuilder.append(question);

			String finalAnswer = answerBuilder.toString();
			ExecutorService executor = MainActivity.executor;
			ResponseTask task = new ResponseTask(this, finalAnswer);
			executor.submit(task);
		}
	}

	/**
	 * guessValue must hold "imm_" followed only by digits, or parseInt throws.
	 */
	public final void handleGuess(String guessValue) {
		String prefix = "imm_";
		int prefixIndex = guessValue.indexOf(prefix);
		int idStartIndex = prefixIndex + 4;
		String idString = guessValue.substring(idStartIndex);
		int guessId = Integer.parseInt(idString);

		// A correct guess sets type 5 and returns before the board is reset.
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
		// Every card in status 2 goes back to status 1. The message names the last such card, or
		// an empty name if there is none.
		while (i < totalPlayers) {
			int playerId = i;
			AttemptingRow row = GameActivity.attempt;
			int playerStatus = row.getCardStatus(playerId);
			if (playerStatus == 2)
			{
				// Reset the player's status
				GameActivity.attempt.setCardStatus(playerId, 1);
				PersonImageButton largeButton = GameActivity.buttons.get(playerId);
				largeButton.setColorFromStatus(1);
				ArrayList<PersonImageButton> buttonsList = GameActivity.buttons;
				PersonImageButton button = buttonsList.get(playerId);
				highlightedPlayerName = button.getLabelText();
			}
			i++;
		}

		// "%1" in the erroneousPlayer string is replaced by that card name.
		String message = activityInstance.getString(R.string.erroneousPlayer).replace("%1", highlightedPlayerName);
		GameActivity.attempt.setLastResponse(message);
		activityInstance.showArrivedInfo(message);
		MainActivity.executor.submit(new DelayedUiRunnable(this));
	}

	/**
	 * Stores the answer to the last asked question, then records answers that follow from it. The
	 * extra entries narrow the match lists and keep those questions from being drawn again.
	 */
	public final void applyAnswerRules(int questionIndex) {
		boolean isYesNoQuestion;
		ArrayList<CardState> history = this.questionHistory;
		int lastIndex = history.size() - 1;
		CardState card1 = questionHistory.get(lastIndex);
		RelativeLayout layout = MainActivity.rootLayout;
		// Only questionIndex 3 stores true; any other value stores false.
		isYesNoQuestion = questionIndex == 3;
		card1.setFlag(isYesNoQuestion);

		// Read the last question again after setting its answer
		ArrayList<CardState> currentHistory = this.questionHistory;
		int currentLastIndex = currentHistory.size() - 1;
		CardState card2 = questionHistory.get(currentLastIndex);
		int questionState = card2.getValue();

		// Derive the answers of related questions from the last answer
		switch (questionState) {
			// Questions 2 and 3 are complements, and each records the other with the opposite
			// answer. A no to 2, or a yes to 3, also records 13 and 14 as no.
			case 2: {
				ArrayList<CardState> h1 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState card11 = new CardState(3, flagNot);
				h1.add(card11);
				if (!card2.isFlag()) {
					ArrayList<CardState> hExtra = this.questionHistory;
					CardState card13 = new CardState(13, false);
					hExtra.add(card13);
					ArrayList<CardState> h3 = this.questionHistory;
					CardState card14 = new CardState(14, false);
					h3.add(card14);
				}
				break;
			}
			case 3: {
				ArrayList<CardState> h2 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState card12 = new CardState(2, flagNot);
				h2.add(card12);
				if (card2.isFlag()) {
					ArrayList<CardState> hExtra = this.questionHistory;
					CardState card13 = new CardState(13, false);
					hExtra.add(card13);
					ArrayList<CardState> h4 = this.questionHistory;
					CardState card14 = new CardState(14, false);
					h4.add(card14);
				}
				break;
			}
			// Questions 6 to 9 exclude each other. A yes to one records the other three as no; a
			// no adds nothing.
			case 6: {
				if (card2.isFlag()) {
					ArrayList<CardState> h3 = this.questionHistory;
					h3.add(new CardState(7, !card2.isFlag()));
					h3.add(new CardState(8, !card2.isFlag()));
					h3.add(new CardState(9, !card2.isFlag()));
				}
				break;
			}
			case 7: {
				if (card2.isFlag()) {
					ArrayList<CardState> h4 = this.questionHistory;
					h4.add(new CardState(6, !card2.isFlag()));
					h4.add(new CardState(8, !card2.isFlag()));
					h4.add(new CardState(9, !card2.isFlag()));
				}
				break;
			}
			case 8: {
				if (card2.isFlag()) {
					ArrayList<CardState> h5 = this.questionHistory;
					h5.add(new CardState(6, !card2.isFlag()));
					h5.add(new CardState(7, !card2.isFlag()));
					h5.add(new CardState(9, !card2.isFlag()));
				}
				break;
			}
			case 9: {
				ArrayList<CardState> h6 = this.questionHistory;
				if (card2.isFlag()) {
					boolean flagNot = !card2.isFlag();
					CardState card14 = new CardState(6, flagNot);
					h6.add(card14);
					ArrayList<CardState> h7 = this.questionHistory;
					boolean flagNot2 = !card2.isFlag();
					CardState card15 = new CardState(7, flagNot2);
					h7.add(card15);
					ArrayList<CardState> h8 = this.questionHistory;
					boolean flagNot3 = !card2.isFlag();
					CardState card16 = new CardState(8, flagNot3);
					h8.add(card16);
				}
				break;
			}
			// Questions 10 and 11 are complements, and a yes to either also records 12 as no. A
			// yes to 12 records both 10 and 11 as no.
			case 10: {
				ArrayList<CardState> h7 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState card11 = new CardState(11, flagNot);
				h7.add(card11);
				if (card2.isFlag()) {
					this.questionHistory.add(new CardState(12, !card2.isFlag()));
				}
				break;
			}
			case 11: {
				ArrayList<CardState> h8 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState card12 = new CardState(10, flagNot);
				h8.add(card12);
				if (card2.isFlag()) {
					this.questionHistory.add(new CardState(12, !card2.isFlag()));
				}
				break;
			}
			case 12: {
				ArrayList<CardState> h9 = this.questionHistory;
				if (card2.isFlag()) {
					boolean flagNot = !card2.isFlag();
					CardState card13 = new CardState(10, flagNot);
					h9.add(card13);
					ArrayList<CardState> h10 = this.questionHistory;
					boolean flagNot2 = !card2.isFlag();
					CardState card14 = new CardState(11, flagNot2);
					h10.add(card14);
				}
				break;
			}
			// Questions 21/22 and 23/24 are complementary pairs, each recording the other with the
			// opposite answer.
			case 21: {
				ArrayList<CardState> h10 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState opposite = new CardState(22, flagNot);
				h10.add(opposite);
				break;
			}
			case 22: {
				ArrayList<CardState> h11 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState opposite = new CardState(21, flagNot);
				h11.add(opposite);
				break;
			}
			case 23: {
				ArrayList<CardState> h12 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState opposite = new CardState(24, flagNot);
				h12.add(opposite);
				break;
			}
			case 24: {
				ArrayList<CardState> h13 = this.questionHistory;
				boolean flagNot = !card2.isFlag();
				CardState opposite = new CardState(23, flagNot);
				h13.add(opposite);
				break;
			}
			default:
				break;
		}

		this.updateRemainingCount();
	}

	/**
	 * Returns ids of users whose queries agree with every recorded answer, minus the ids in
	 * askedIds.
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
				CardState cardState = this.questionHistory.get(qIdx);
				boolean expectedVal = cardState.flag;
				boolean actualVal = user.matchesQuery(cardState.value);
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
	 * Returns ids of users that contradict at least one recorded answer, minus the ids in
	 * askedIds. Together with findMatchingUsers this covers every user not in askedIds.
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
				CardState cardState = this.questionHistory.get(j);
				boolean expectedVal = cardState.flag;
				boolean actualVal = user.matchesQuery(cardState.value);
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
	 * Shows how many of the 21 cards are out: 21 minus the current matches. For example, 5 matches
	 * shows 16. Ids in askedIds count as out.
	 */
	private void updateRemainingCount()
	{
		if (GameActivity.active)
		{
			List<Integer> matchingUsers = findMatchingUsers();
			Integer count = 21 - matchingUsers.size();
			// Posts only on a change. remainingCount starts at 0, so the first call posts unless
			// all 21 match.
			if (count != this.remainingCount)
			{
				this.remainingCount = count;
				ExecutorService executor = MainActivity.executor;
				RemainingCountTask task = new RemainingCountTask(count);
				executor.submit(task);
			}
		}
	}
}
