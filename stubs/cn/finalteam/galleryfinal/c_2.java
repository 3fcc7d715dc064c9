// Replacement for the photo picker library's entry point (the library is not served): a dialog with
// a grid of the photos in DCIM and Pictures; a tap picks one.
package cn.finalteam.galleryfinal;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class c_2 {
    private static final int THUMB_SIZE = 200;
    private static a_2 session;

    public interface a {
        void a(int requestCode, String errorMsg);

        void a(int requestCode, List<cn.finalteam.galleryfinal.b.b> photoInfoList);
    }

    public static void a(a_2 newSession) {
        session = newSession;
    }

    public static void a(final int requestCode, final a listener) {
        final List<String> photos = new ArrayList<>();
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                    photos.add(file.getPath());
                }
            }
        }
        if (photos.isEmpty()) {
            listener.a(requestCode, "No photos found");
            return;
        }
        final Dialog dialog = new Dialog(session.context);
        GridView grid = new GridView(session.context);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        grid.setBackground(session.theme.background);
        grid.setOnScrollListener(session.scrollListener);
        grid.setAdapter(new ArrayAdapter<String>(session.context, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                session.loader.a(getItem(position), image, THUMB_SIZE, THUMB_SIZE);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.a(requestCode, Collections.singletonList(new cn.finalteam.galleryfinal.b.b(photos.get(position))));
            }
        });
        dialog.setContentView(grid);
        dialog.show();
    }
}
