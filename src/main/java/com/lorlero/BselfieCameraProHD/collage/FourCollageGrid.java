package com.lorlero.BselfieCameraProHD.collage;

public class FourCollageGrid extends CollageGrid {
    /**
     * A collage screen with four cells, two rows of two quarters.
     */
    public FourCollageGrid() {
        super(4);
    }
}
