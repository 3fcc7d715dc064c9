/*
 * Pages through picture files by path with one ImageView per page. Each file is decoded when the
 * pager creates its page, and the view is dropped when the pager destroys the page.
 */
package com.lorlero.BselfieCameraProHD;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlero.BselfieCameraProHD.gallery.GalleryImageLoader;

import java.util.List;

public class SharePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> paths;

    public SharePagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Decoding is sized to the screen, so a large file is sampled down to no less than the
        // screen's size where it can be. This runs on the main thread for each page built.
        page.setImageBitmap(GalleryImageLoader.decode(paths.get(position), screen.widthPixels, screen.heightPixels));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
