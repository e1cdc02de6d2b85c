// Stand-in for Google's billing library (not served here): a purchase; b() is its state,
// 1 when it is completed.
package r0;

public final class w_2 {
    public static final int PURCHASED = 1;
    private final int state;

    public w_2(int state) {
        this.state = state;
    }

    public int b() {
        return state;
    }
}
