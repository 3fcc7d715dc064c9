package com.lorlero.BselfieCameraProHD.collage;

public class SixCollageGrid extends CollageGrid {
    /**
     * A collage screen with six cells in three rows of two.
     */
    public SixCollageGrid() {
        super(6);
    }
}
