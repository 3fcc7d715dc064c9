package com.lorlero.BselfieCameraProHD.pip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lorlero.BselfieCameraProHD.collage.CollageGrid;

/**
 * A picture in picture: the photo blurred and darkened over the whole square, and the photo itself
 * in the middle with a white border.
 */
public class PIPGrid extends CollageGrid {
    /**
     * One photo, picked and saved like any collage. Only compose differs.
     */
    public PIPGrid() {
        super(1);
    }

    @Override
    protected Bitmap compose(Bitmap[] photos) {
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Drawn tiny and scaled back up with filtering, the photo comes out blurred.
        Bitmap tiny = Bitmap.createBitmap(SIZE / 32, SIZE / 32, Bitmap.Config.ARGB_8888);
        // The tiny square is 32 by 32 when SIZE is 1024.
        drawCover(new Canvas(tiny), photos[0], new Rect(0, 0, tiny.getWidth(), tiny.getHeight()));
        drawCover(canvas, tiny, new Rect(0, 0, SIZE, SIZE));
        // Half-opaque black halves the blur's brightness, so red 255 comes out near 127.
        canvas.drawColor(0x80000000);

        // At SIZE 1024, inset is 204 and border 16. The photo spans 204 to 820 and the white frame
        // 188 to 836.
        int inset = SIZE / 5;
        int border = SIZE / 64;
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The white is drawn first, so the photo drawn over it leaves only the border showing.
        canvas.drawRect(inset - border, inset - border, SIZE - inset + border, SIZE - inset + border, white);
        drawCover(canvas, photos[0], new Rect(inset, inset, SIZE - inset, SIZE - inset));
        return result;
    }
}
