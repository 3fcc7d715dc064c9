// Replacement for the photo picker library's theme (the library is not served): the picker uses its
// first drawable as background; the colours are taken and not used.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class i {
    Drawable background;

    public static class a {
        private final i theme = new i();

        public a a(Drawable background) {
            theme.background = background;
            return this;
        }

        public a b(Drawable drawable) { return this; }
        public a a(int color) { return this; }
        public a b(int color) { return this; }
        public a c(int color) { return this; }
        public a d(int color) { return this; }
        public a g(int color) { return this; }

        public i a() {
            return theme;
        }
    }
}
