// Stand-in for Google's billing library (not served here): the parameters of a purchase flow;
// a() gives their builder.
package r0;

import java.util.List;

public final class n_2 {
    final List<Object> products;

    n_2(List<Object> products) {
        this.products = products;
    }

    public static i_2 a() {
        return new i_2();
    }
}
