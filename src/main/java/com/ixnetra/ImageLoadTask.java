/*
 * Performs one of two jobs chosen by kind. Kind 0 resolves the image for a request in this order:
 * the bundled asset, then a cached PNG in the app files directory, then a download from the
 * request URL whose result is written to that cache. The drawable, which may be null, is then
 * posted to the UI thread through ImageSetTask. Any other kind formats a remaining count into the
 * score text.
 */
package com.ixnetra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import data.ImageRequest;

public final class ImageLoadTask implements Runnable {
   public final int kind;
   Object payload;

   public ImageLoadTask(Object data, int type) {
      this.kind = type;
      this.payload = data;
   }

   public final void run() {
      switch(this.kind) {
      case 0:
         ImageRequest req = (ImageRequest)this.payload;
         String name = req.name;
         String url = req.url;
         Context ctx = req.context;
         BitmapDrawable bd = null;
         // The lookup is skipped only when both the name and the URL start with "telephone"; a
         // null drawable is then posted, which clears the image view.
         if(!name.startsWith("telephone") || !url.startsWith("telephone")) {
            try {
               try (InputStream openStream = ctx.getAssets().open("image/" + name + ".png")) {
                  bd = (BitmapDrawable)Drawable.createFromStream(openStream, null);
               }
            } catch (Exception assetEx) {
               assetEx.printStackTrace();
               assetEx.printStackTrace();
               // Reached only when the asset is missing or cannot be read; the cache file is named
               // after the image.
               String cachePath = MainActivity.filesPath + "//" + name + ".png";
               File cacheFile = new File(cachePath);
               if(!cacheFile.exists()) {
                  try {
                     URL u = new URL(url);
                     final HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                     conn.setDoInput(true);
                     conn.setInstanceFollowRedirects(true);
                     conn.setConnectTimeout(30000);
                     conn.setReadTimeout(30000);
                     try (InputStream in = conn.getInputStream()) {
                        bd = (BitmapDrawable)Drawable.createFromStream(in, "");
                     } finally {
                        conn.disconnect();
                     }
                  } catch (Exception netEx) {
                     netEx.printStackTrace();
                     netEx.toString();
                  }

                  // Nothing to cache when the download failed
                  if (bd != null) {
                     // Re-encoded as PNG at quality 100, so the next call finds it at cachePath
                     // and skips the network.
                     final Bitmap bitmap = bd.getBitmap();
                     File f = new File(cachePath);
                     if (f.exists()) {
                        Log.e("file exist", f + ", Bitmap= " + bitmap);
                     } else {
                        try (FileOutputStream fout = new FileOutputStream(f)) {
                           bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                           fout.flush();
                        } catch (Exception fe) {
                           fe.printStackTrace();
                        }
                     }
                  }
               } else {
                  // An existing cache file is decoded directly, with no network access.
                  bd = (BitmapDrawable)Drawable.createFromPath(cachePath);
               }
            }
         }

         req.context.runOnUiThread(new ImageSetTask(this, bd));
         break;
      default:
         // Example: a count of 7 produces the text "7 /21 ".
         GameActivity.instance.setScoreText(((RemainingCountTask)this.payload).value.toString().concat(" /21 "));
      }
   }
}
