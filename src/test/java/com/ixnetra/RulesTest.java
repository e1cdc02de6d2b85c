/*
 * Checks the game rules beneath the screens: which answers applyAnswerRules derives from one
 * answer, whether each pack's users.xml agrees with them, how an AttemptingRow moves between types
 * and matches guesses, and when a row loads its picture. The derived helper builds a
 * QuestionManager on the current GameActivity.attempt, so any test that calls it first starts a
 * game with newGame. The pack test sends every stored answer of every user through derived,
 * compares each derived answer with that user's own attribute, and then checks that no two users
 * share the same answer string.
 */
package com.ixnetra;

import static org.junit.Assert.*;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The rules that the jobs rest on: derived answers, the packs' data, row states and checks. */
public class RulesTest extends GameFlow {
    /** What applyAnswerRules records after an answer to question q, as "question=answer". */
    private static List<String> derived(int q, boolean yes) throws ReflectiveOperationException {
        // The method throws ReflectiveOperationException because history reaches the manager's
        // list of answered questions; the question appended there is the one that applyAnswerRules
        // answers.
        QuestionManager manager = new QuestionManager(GameActivity.attempt);
        List<AnsweredQuestion> history = history(manager);
        history.add(new AnsweredQuestion(q));
        // Every entry past this size is one the rules appended; for example, question 2 answered
        // yes appends a single entry, 3=false.
        int answered = history.size();
        // The codes 3 and 4 stand for yes and no, and the assert below checks that the asked
        // question itself gets that answer.
        manager.applyAnswerRules(yes ? 3 : 4);
        assertEquals(yes, history.get(answered - 1).isAnsweredYes());
        List<String> result = new ArrayList<String>();
        for (AnsweredQuestion state : history.subList(answered, history.size()))
            result.add(state.getQuestionIndex() + "=" + state.isAnsweredYes());
        return result;
    }

    @Test
    public void answersRecordWhatFollowsFromThem() throws Exception {
        newGame(0);
        // Question indexes start at zero; pairs such as 2/3, 21/22 and 23/24 act as opposites, and
        // among 6 to 9 a yes to one gives a no to each of the other three.
        assertEquals(List.of("3=false"), derived(2, true));
        assertEquals(List.of("3=true", "13=false", "14=false"), derived(2, false));
        assertEquals(List.of("2=false", "13=false", "14=false"), derived(3, true));
        assertEquals(List.of("2=true"), derived(3, false));
        assertEquals(List.of("7=false", "8=false", "9=false"), derived(6, true));
        assertEquals(List.of("6=false", "8=false", "9=false"), derived(7, true));
        assertEquals(List.of("6=false", "7=false", "9=false"), derived(8, true));
        assertEquals(List.of("6=false", "7=false", "8=false"), derived(9, true));
        // A no to one of 6 to 9 implies nothing about the others.
        assertEquals(List.of(), derived(9, false));
        assertEquals(List.of("11=false", "12=false"), derived(10, true));
        assertEquals(List.of("10=true"), derived(11, false));
        assertEquals(List.of("10=false", "11=false"), derived(12, true));
        assertEquals(List.of("22=true"), derived(21, false));
        assertEquals(List.of("21=false"), derived(22, true));
        assertEquals(List.of("24=false"), derived(23, true));
        assertEquals(List.of("23=true"), derived(24, false));
        // Question 5 derives nothing in either direction.
        assertEquals(List.of(), derived(5, true));
    }

    /** Each pack's users tell apart, and what an answer implies holds for every one of them. */
    @Test
    public void everyPackKeepsTheAnswerRules() throws Exception {
        // The game is started so that GameActivity.attempt and MainActivity.instance, both used
        // below, are set.
        newGame(0);
        for (int pack = 1; pack <= 3; pack++) {
            NodeList users = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(MainActivity.instance.getAssets().open("xml/pack" + pack + "/users.xml")).getElementsByTagName("User");
            // Each pack holds exactly 21 users, and their ids run 1 to 21 in file order.
            assertEquals(21, users.getLength());
            List<String> seen = new ArrayList<String>();
            for (int u = 0; u < 21; u++) {
                Element user = (Element) users.item(u);
                assertEquals(String.valueOf(u + 1), user.getAttribute("id"));
                StringBuilder answers = new StringBuilder();
                // The attributes run from Query1 to Query25, one above the zero-based index q.
                for (int q = 0; q < 25; q++) {
                    boolean yes = user.getAttribute("Query" + (q + 1)).equals("true");
                    answers.append(yes ? '1' : '0');
                    // Each derived rule reads index=answer, and the user's attribute for that
                    // index must give the same answer; the failure message names the pack, user,
                    // question and rule.
                    for (String rule : derived(q, yes)) {
                        String[] parts = rule.split("=");
                        assertEquals(pack + "/" + u + " " + q + " " + rule, parts[1],
                                String.valueOf(user.getAttribute("Query" + (Integer.parseInt(parts[0]) + 1)).equals("true")));
                    }
                }
                // Every user answers yes to questions 0 and 1, so those two never split cards
                // apart.
                assertTrue(answers.toString().startsWith("11"));
                // The 25-character string of answers must be unique within a pack, so that each
                // card can be singled out.
                assertFalse("pack " + pack + " user " + (u + 1), seen.contains(answers.toString()));
                seen.add(answers.toString());
            }
        }
    }

    @Test
    public void rowTypesMoveOnlyAsAllowed() {
        startMain();
        AttemptingRow row = new AttemptingRow(MainActivity.instance, MainActivity.screenWidth, 1);
        // Child 1 of the row is its status label.
        TextView label = (TextView) row.getChildAt(1);
        assertEquals(2, row.getStatus());
        row.setType(0);
        assertEquals("Waiting for Your opponent", label.getText().toString());
        // With no card chosen, your turn waits for one.
        row.setType(1);
        assertEquals(2, row.getStatus());
        assertEquals("Your turn against Your opponent", label.getText().toString());
        // The id carries a folder before imm_; as the checks below show, only the part from imm_
        // on is compared.
        row.setSelectedUserId("pack1/imm_4");
        row.setType(0);
        assertEquals("New game against Your opponent", label.getText().toString());
        row.setType(1);
        // Once a card is chosen, type 1 becomes status 1.
        assertEquals(1, row.getStatus());
        // A won game is stored as 5, and neither it nor a lost one gives the turn back.
        row.setType(6);
        assertEquals(5, row.getStatus());
        row.setType(1);
        assertEquals(5, row.getStatus());
        row.setType(4);
        row.setType(1);
        assertEquals(4, row.getStatus());
        // Type 9 is kept as status 9, an error state whose label asks the player to try again.
        row.setType(9);
        assertEquals(9, row.getStatus());
        assertEquals("Something went wrong. Please try again.", label.getText().toString());

        // A guess is compared from "imm_" on, whatever its folder.
        assertTrue(row.checkAnswer("other/imm_4", "Anna Berg"));
        assertEquals(4, row.getStatus());
        row.setType(1);
        row.setType(0);
        // imm_14 does not match the chosen imm_4, so the check fails, the status goes to 1 and the
        // last message takes the 2$ prefix before a name.
        assertFalse(row.checkAnswer("pack1/imm_14", "Anna Berg"));
        assertEquals(1, row.getStatus());
        assertEquals("2$Noah Owens", row.getLastMessageResult());
    }

    @Test
    public void theRowAsksForItsPictureOnlyWhenNoPopupShows() {
        MainActivity main = startMain();
        main.findViewById(R.id.difficultyButton).performClick();
        main.findViewById(R.id.pack1Button).performClick();
        // Picking a pack while the difficulty popup is open leaves the row not loading.
        assertFalse(MainActivity.currentRow.loading);
        main.onBackPressed();
        main.findViewById(R.id.pack1Button).performClick();
        assertEquals(21, pickerRows().getChildCount());
        // After Back closes the popup, the same pick builds the 21 picker rows, and the picture
        // load must end within the 5000 limit passed to waitFor.
        waitFor(() -> !MainActivity.currentRow.loading, 5000);
    }
}
