// Stand-in for Google's billing library (not served here): the setup finished listener.
package r0;

public interface h_2 {
    void a(p_2 result);
}
