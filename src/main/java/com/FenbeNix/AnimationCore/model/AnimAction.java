/*
 * Flat record of one animation step's parameters: integer start/end positions and angles, float
 * from/to and pivot values, alpha bounds, png counts and durations, timing, an interpolator code
 * and a loop code. Nearly every field starts at -1 as an unset marker. The accessors read or write
 * the fields directly with no validation, so a reader that wants a default must test for -1
 * itself. Which fields matter for a given animType is not decided here. All fields are public, so
 * any code can bypass the setters.
 */
package com.FenbeNix.AnimationCore.model;

public class AnimAction {
    public int animType = -1;
    /**
     * delay defaults to -1 here but to 0 in ActionData, so a check for an unset delay must differ
     * between the two classes.
     */
    public int delay = -1;
    /**
     * Null until setPngDurations is called; the array is stored by reference, so later changes by the
     * caller show through.
     */
    public int[] pngDurations;
    /**
     * Positions and angles are ints, while fromX through pivotY below are floats.
     */
    public int startX = -1;
    public int startY = -1;
    public int endX = -1;
    public int endY = -1;
    public int startAngle = -1;
    public int endAngle = -1;

    /**
     * -1.0 is an ordinary float value, so unlike startAlpha, a -1 check on these fields cannot
     * tell an unset field from one explicitly set to -1.
     */
    public float fromX = -1;
    public float toX = -1;
    public float fromY = -1;
    public float toY = -1;
    public float pivotX = -1;
    public float pivotY = -1;

    public int direction = -1;
    /**
     * -1 here is outside any normal 0..1 alpha, so it can be checked as unset.
     */
    public float startAlpha = -1;
    public float endAlpha = -1;
    /**
     * pngSum, pngStart and pngDurations are set independently; nothing here keeps the length of
     * pngDurations equal to pngSum.
     */
    public int pngSum = -1;
    public int pngStart = -1;
    public int duration = -1;
    public int interpolator = -1;
    public int loop = -1;

    public int getAnimType() {
        return animType;
    }

    /**
     * Like every setter in this class, stores the value as given, with no range check.
     */
    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPngDurations(int[] pngDurations) {
        this.pngDurations = pngDurations;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }


    /**
     * direction has a setter but no getter, so it is read through the public field.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    public int getPngSum() {
        return pngSum;
    }

    public void setPngSum(int pngSum) {
        this.pngSum = pngSum;
    }

    public int getPngStart() {
        return pngStart;
    }

    public void setPngStart(int pngStart) {
        this.pngStart = pngStart;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(int interpolator) {
        this.interpolator = interpolator;
    }

    public float getFromX() {
        return fromX;
    }

    public void setFromX(float fromX) {
        this.fromX = fromX;
    }

    public float getToX() {
        return toX;
    }

    public void setToX(float toX) {
        this.toX = toX;
    }

    public float getFromY() {
        return fromY;
    }

    public void setFromY(float fromY) {
        this.fromY = fromY;
    }

    public float getToY() {
        return toY;
    }

    public void setToY(float toY) {
        this.toY = toY;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    /**
     * loop also has only a setter; read it through the field.
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

}
