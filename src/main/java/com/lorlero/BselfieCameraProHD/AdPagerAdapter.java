/*
 * Turns a list of ads into pager pages. Each page is an ImageView that shows a bundled background
 * until Volley delivers the ad's image, and it opens the ad's link in a viewing activity when
 * tapped. One request queue, created with the adapter, serves every page's download. Pages are
 * added to and removed from the container as the pager asks.
 */
package com.lorlero.BselfieCameraProHD;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
    private final List<AdItem> items;
    private final Context context;
    private final RequestQueue requestQueue;

    public AdPagerAdapter(List<AdItem> items, Context context) {
        this.items = items;
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdItem item = items.get(position);
        final ImageView page = new ImageView(context);
        // The background shows at once and stays when an ad has no image or a request fails,
        // because no error listener is given.
        page.setImageResource(R.drawable.background_image);
        if (item.getAppImg() != null) {
            // Max width and height of 0 ask Volley for the image at its full decoded size. The
            // bitmap is set on the page when the response is delivered on the main thread.
            requestQueue.add(new ImageRequest(item.getAppImg(), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    page.setImageBitmap(response);
                }
            }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888, null));
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad has no link, a tap on its page does nothing.
                if (item.getAppUrl() != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppUrl())));
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
