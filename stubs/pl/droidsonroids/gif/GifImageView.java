/*
 * Stand-in for android-gif-drawable's GifImageView: the served library decodes only through
 * Android native code, which can't load here. This one is a plain ImageView and shows the first
 * picture it is given, unanimated.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
