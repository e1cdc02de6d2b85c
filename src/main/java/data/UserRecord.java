package data;

import java.util.ArrayList;
import java.util.List;

/**
 * One user of a pack: its id and its answers to the 25 default questions, in order.
 */
public final class UserRecord {
    private Integer id;
    private final List<String> queries = new ArrayList<String>();

    public Integer getId() {
        return id;
    }

    public void setId(String id) {
        this.id = Integer.valueOf(id);
    }

    public List<String> getQueries() {
        return queries;
    }

    /**
     * Only the exact text "true" counts as yes.
     */
    public boolean matchesQuery(int questionId) {
        return queries.get(questionId).equals("true");
    }
}
