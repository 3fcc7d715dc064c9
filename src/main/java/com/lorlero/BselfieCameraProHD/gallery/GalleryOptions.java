package com.lorlero.BselfieCameraProHD.gallery;

import android.widget.AbsListView;

/**
 * The picker's scroll listener: holds GalleryImageLoader's loads while dragged (pauseOnScroll) or
 * flung (pauseOnFling), until the grid rests.
 */
public class GalleryOptions implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public GalleryOptions(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A drag holds only with pauseOnScroll, and a fling only with pauseOnFling. Coming to rest
        // always releases and runs the waiting loads.
        GalleryImageLoader.hold(scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll
                : scrollState == SCROLL_STATE_FLING && pauseOnFling);
    }

    /**
     * Nothing is done per scroll step, since only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
