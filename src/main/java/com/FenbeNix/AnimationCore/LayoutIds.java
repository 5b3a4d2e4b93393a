/*
 * Holds fixed int values under layout names, inlined into callers at compile time.
 */
package com.FenbeNix.AnimationCore;

public final class LayoutIds {
	public static final int main_tpl = 2130903108;
	public static final int proceseekbar = 2130903109;
	public static final int video = 2130903115;
}
