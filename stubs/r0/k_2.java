// Stand-in for Google's billing library (not served here): one product of a purchase flow, with
// its offer token; a() gives its builder.
package r0;

public final class k_2 {
    final u_2 product;
    final String offerToken;

    k_2(u_2 product, String offerToken) {
        this.product = product;
        this.offerToken = offerToken;
    }

    public static j_2 a() {
        return new j_2();
    }
}
