// Replacement for the photo picker library's session (the library is not served): the context the
// picker opens on, its image loader, theme and scroll listener.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.widget.AbsListView;

public class a_2 {
    Context context;
    e loader;
    i theme;
    AbsListView.OnScrollListener scrollListener;

    public static class a {
        private final a_2 session = new a_2();

        public a(Context context, e loader, i theme) {
            session.context = context;
            session.loader = loader;
            session.theme = theme;
        }

        public a a(b_2 config) {
            return this;
        }

        public a a(AbsListView.OnScrollListener scrollListener) {
            session.scrollListener = scrollListener;
            return this;
        }

        public a_2 a() {
            return session;
        }
    }
}
