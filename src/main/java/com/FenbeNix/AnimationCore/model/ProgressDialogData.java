package com.FenbeNix.AnimationCore.model;

/**
 * Seven independent slots that all default to -1 until set.
 */
public class ProgressDialogData {

    public int indexA = -1;
    public int indexB = -1;
    public int indexC = -1;
    public int indexD = -1;
    public int indexE = -1;
    public int indexF = -1;
    public int indexG = -1;

    public void setIndexD(int indexD) {
        this.indexD = indexD;
    }

    public void setIndexE(int indexE) {
        this.indexE = indexE;
    }

    public void setIndexF(int indexF) {
        this.indexF = indexF;
    }

    public void setIndexG(int indexG) {
        this.indexG = indexG;
    }

    public void setIndexA(int indexA) {
        this.indexA = indexA;
    }

    public void setIndexB(int indexB) {
        this.indexB = indexB;
    }

    public void setIndexC(int indexC) {
        this.indexC = indexC;
    }
}
