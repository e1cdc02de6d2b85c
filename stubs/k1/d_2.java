// Stand-in for the billing library's list type (not served here): a list of one element.
package k1;

import java.util.AbstractList;

public final class d_2 extends AbstractList<Object> {
    private final Object element;

    private d_2(Object element) {
        this.element = element;
    }

    public static d_2 f(Object element) {
        return new d_2(element);
    }

    @Override
    public Object get(int index) {
        if (index != 0) throw new IndexOutOfBoundsException("index " + index);
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
