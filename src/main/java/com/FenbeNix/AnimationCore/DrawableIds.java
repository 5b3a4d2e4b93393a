/*
 * Holds fixed int values under drawable names. As static final literals they are copied into each
 * class that reads them at compile time, so a changed value takes effect only after those classes
 * are rebuilt.
 */
package com.FenbeNix.AnimationCore;

public final class DrawableIds {
	public static final int ic_launcher = 2130837642;
	public static final int recycle = 2130837751;
	public static final int	progress_dot_default = 2130837742;
	public static final int	progress_dot_pressed = 2130837743;
    public static final int playback_seekbar_style = 2130837740;
	public static final int playback_seekbar_thumb = 2130837741;
	public static final int seekbar_bg =2130837753;
	public static final int volume = 2130837761;
	public static final int pause = 2130837738;
	public static final int play = 2130837739;
	public static final int progressbar_style = 2130837747;
	public static final int progressbar_first = 2130837744;
	public static final int progressbar_second = 2130837746;
	public static final int progressbar_outline = 2130837745;
	public static final int animloading = 2130837617;
}
