/*
 * Declares an empty final class with no constants, fields or methods.
 */
package com.FenbeNix.AnimationCore;

public final class Constants {
}
