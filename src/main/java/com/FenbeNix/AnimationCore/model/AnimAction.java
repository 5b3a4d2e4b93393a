package com.FenbeNix.AnimationCore.model;

/**
 * Every numeric field starts at -1 to mean unset, so readers must check for -1 before using one as
 * a real value.
 */
public class AnimAction {
    public int frameIndex = -1;
    public int symbolIndex = -1;
    /**
     * Null until setIndices is called; the array is stored by reference, so later changes by the
     * caller show through.
     */
    public int[] indices;
    public int depth = -1;
    public int colorIndex = -1;
    public int alphaIndex = -1;
    public int transformIndex = -1;
    public int maskIndex = -1;
    public int blendIndex = -1;

    /**
     * Float fields also use -1 as unset, which overlaps with a legitimate coordinate or scale of
     * -1; callers cannot tell the two apart from the value alone.
     */
    public float tx = -1;
    public float ty = -1;
    public float sx = -1;
    public float sy = -1;
    public float rx = -1;
    public float ry = -1;

    public int flags = -1;
    /**
     * -1 here is outside any normal 0..1 opacity, so it can be checked as unset.
     */
    public float opacity = -1;
    public float ratio = -1;
    public int shapeIndex = -1;
    public int rotationIndex = -1;
    public int scaleIndex = -1;
    public int skewIndex = -1;
    public int clipIndex = -1;

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public int getSymbolIndex() {
        return symbolIndex;
    }

    public void setSymbolIndex(int symbolIndex) {
        this.symbolIndex = symbolIndex;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getAlphaIndex() {
        return alphaIndex;
    }

    public void setAlphaIndex(int alphaIndex) {
        this.alphaIndex = alphaIndex;
    }

    public int getTransformIndex() {
        return transformIndex;
    }

    public void setTransformIndex(int transformIndex) {
        this.transformIndex = transformIndex;
    }

    public int getMaskIndex() {
        return maskIndex;
    }

    public void setMaskIndex(int maskIndex) {
        this.maskIndex = maskIndex;
    }

    public int getBlendIndex() {
        return blendIndex;
    }

    public void setBlendIndex(int blendIndex) {
        this.blendIndex = blendIndex;
    }


    /**
     * Flags has a setter but no getter, so it is read through the public field.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public int getRotationIndex() {
        return rotationIndex;
    }

    public void setRotationIndex(int rotationIndex) {
        this.rotationIndex = rotationIndex;
    }

    public int getScaleIndex() {
        return scaleIndex;
    }

    public void setScaleIndex(int scaleIndex) {
        this.scaleIndex = scaleIndex;
    }

    public int getSkewIndex() {
        return skewIndex;
    }

    public void setSkewIndex(int skewIndex) {
        this.skewIndex = skewIndex;
    }

    public float getTx() {
        return tx;
    }

    public void setTx(float tx) {
        this.tx = tx;
    }

    public float getTy() {
        return ty;
    }

    public void setTy(float ty) {
        this.ty = ty;
    }

    public float getSx() {
        return sx;
    }

    public void setSx(float sx) {
        this.sx = sx;
    }

    public float getSy() {
        return sy;
    }

    public void setSy(float sy) {
        this.sy = sy;
    }

    public float getRx() {
        return rx;
    }

    public void setRx(float rx) {
        this.rx = rx;
    }

    public float getRy() {
        return ry;
    }

    public void setRy(float ry) {
        this.ry = ry;
    }

    /**
     * Clip index also has only a setter; read it through the field.
     */
    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

}
