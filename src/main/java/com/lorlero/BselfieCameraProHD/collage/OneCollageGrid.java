package com.lorlero.BselfieCameraProHD.collage;

public class OneCollageGrid extends CollageGrid {
    /**
     * A collage screen with one cell covering the whole square.
     */
    public OneCollageGrid() {
        super(1);
    }
}
