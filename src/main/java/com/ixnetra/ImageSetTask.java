/*
 * Sets the drawable loaded by an ImageLoadTask on its request's image view; it is posted through
 * runOnUiThread, and a null drawable clears the view.
 */
package com.ixnetra;

import android.graphics.drawable.BitmapDrawable;

import data.ImageRequest;

final class ImageSetTask implements Runnable {
   final ImageLoadTask task;
   final BitmapDrawable drawable;

   ImageSetTask(final ImageLoadTask imageLoadTask, final BitmapDrawable drawable) {
      this.task = imageLoadTask;
      this.drawable = drawable;
   }

   public final void run() {
      ((ImageRequest)this.task.payload).imageView.setImageDrawable(this.drawable);
   }
}
