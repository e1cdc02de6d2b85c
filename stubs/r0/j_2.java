// Stand-in for Google's billing library (not served here): the builder of a flow's product.
package r0;

public final class j_2 {
    private u_2 product;
    private String offerToken;

    public void c(u_2 value) {
        product = value;
    }

    public void b(String token) {
        offerToken = token;
    }

    public k_2 a() {
        return new k_2(product, offerToken);
    }
}
