// Stand-in for Google's billing library (not served here): a product's offer; a() is its token.
package r0;

public final class t_2 {
    private final String token;

    public t_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
