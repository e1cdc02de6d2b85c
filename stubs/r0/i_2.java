// Stand-in for Google's billing library (not served here): the builder of a purchase flow.
package r0;

import k1.d_2;

public final class i_2 {
    private d_2 products;

    public void b(d_2 value) {
        products = value;
    }

    public n_2 a() {
        return new n_2(products);
    }
}
