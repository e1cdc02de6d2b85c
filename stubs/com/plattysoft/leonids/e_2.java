// Stand-in for the Leonids particle library (not served here): a star-burst emitter. It is a
// renderer, not rebuilt: it takes the calls and shows nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public final class e_2 {
    public e_2(Activity activity, int drawableId) {
    }

    public void g() {
    }

    public void h() {
    }

    public void f() {
    }

    public void e(Interpolator interpolator) {
    }

    public void d(View emitter) {
    }
}
