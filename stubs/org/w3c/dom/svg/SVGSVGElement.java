/*
 * Stand-in for JSR-226's SVGSVGElement, the document's root.
 */
package org.w3c.dom.svg;

import org.w3c.dom.Element;

public class SVGSVGElement extends SVGElement {

    SVGSVGElement(Element element) {
        super(element);
    }

    public SVGRGBColor createSVGRGBColor(int red, int green, int blue) {
        return new SVGRGBColor(red, green, blue);
    }
}
