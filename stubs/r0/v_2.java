// Stand-in for Google's billing library (not served here): the product details listener.
package r0;

import java.util.List;

public interface v_2 {
    void a(List list);
}
