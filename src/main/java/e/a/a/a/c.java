package e.a.a.a;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Small static helper: the tint of an image view.
 */
public class c {

    /** Sets tint as the image tint of imageView; null clears it. */
    public static void B0(ImageView imageView, ColorStateList tint) {
        ImageViewCompat.setImageTintList(imageView, tint);
    }
}
