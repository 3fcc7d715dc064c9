// Replacement for the photo picker library's image loader type (the library is not served).
package cn.finalteam.galleryfinal;

import android.widget.ImageView;

public interface e {
    /** Shows the photo file at path in view, decoded for about width by height pixels. */
    void a(String path, ImageView view, int width, int height);
}
