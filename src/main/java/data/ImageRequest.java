package data;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One image to load: its address, the view that shows it, the activity whose UI thread sets it,
 * and its name, such as "pack1/imm_3".
 */
public final class ImageRequest {
    public final String url;
    public final ImageView imageView;
    public final Activity context;
    public final String name;

    public ImageRequest(String url, ImageView imageView, Activity context, String name) {
        this.url = url;
        this.imageView = imageView;
        this.context = context;
        this.name = name;
    }
}
