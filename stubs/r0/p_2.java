// Stand-in for Google's billing library (not served here): a result; b() is its response code,
// 0 OK, 1 cancelled by the user.
package r0;

public final class p_2 {
    private final int responseCode;

    public p_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
