// Stand-in for Google's billing library (not served here): the purchases updated listener.
package r0;

import java.util.List;

public interface y_2 {
    void a(p_2 result, List list);
}
