package com.lorlero.BselfieCameraProHD.collage;

public class FiveCollageGrid extends CollageGrid {
    /**
     * A collage screen with five cells: two rows of two, then one full-width row.
     */
    public FiveCollageGrid() {
        super(5);
    }
}
