/*
 * Stand-in for JSR-226's SVGRGBColor. It reads as the "#rrggbb" value of a fill attribute.
 */
package org.w3c.dom.svg;

public class SVGRGBColor {

    private final int rgb;

    SVGRGBColor(int red, int green, int blue) {
        rgb = (red << 16) | (green << 8) | blue;
    }

    public String toString() {
        String hex = Integer.toHexString(rgb);
        return "#000000".substring(0, 7 - hex.length()) + hex;
    }
}
