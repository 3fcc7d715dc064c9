package com.lorlero.BselfieCameraProHD.collage;

public class ThreeCollageGrid extends CollageGrid {
    /**
     * A collage screen with three cells: two halves above one full-width row.
     */
    public ThreeCollageGrid() {
        super(3);
    }
}
