// Stand-in for Google's billing library (not served here): the purchase history listener.
package r0;

import java.util.List;

public interface x_2 {
    void a(List list);
}
