// Stand-in for Google's billing library (not served here): a product; d() lists its offers.
package r0;

import java.util.List;

public final class u_2 {
    private final List<t_2> offers;

    public u_2(List<t_2> offers) {
        this.offers = offers;
    }

    public List<t_2> d() {
        return offers;
    }
}
