// Replacement for the photo picker library's pick options (the library is not served): the picker
// picks one photo, so the options are taken and not used.
package cn.finalteam.galleryfinal;

public class b_2 {
    public static class a {
        public a a(boolean flag) { return this; }
        public a c(boolean flag) { return this; }
        public a d(boolean flag) { return this; }
        public a e(boolean flag) { return this; }
        public a g(boolean flag) { return this; }
        public a h(boolean flag) { return this; }
        public a a(int count) { return this; }

        public b_2 a() {
            return new b_2();
        }
    }
}
