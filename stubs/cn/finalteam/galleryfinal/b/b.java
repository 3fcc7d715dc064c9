// Replacement for the photo picker library's picked photo (the library is not served).
package cn.finalteam.galleryfinal.b;

public class b {
    private final String path;

    public b(String path) {
        this.path = path;
    }

    public String a() {
        return path;
    }
}
