package com.lorlero.BselfieCameraProHD.collage;

public class TwoCollageGrid extends CollageGrid {
    /**
     * A collage screen with two cells side by side in one row.
     */
    public TwoCollageGrid() {
        super(2);
    }
}
