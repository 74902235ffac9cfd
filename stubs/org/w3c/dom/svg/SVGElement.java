/*
 * Stand-in for JSR-226's SVGElement: traits are the element's attributes, so the next render
 * shows a change.
 */
package org.w3c.dom.svg;

import org.w3c.dom.Element;

public class SVGElement {

    private final Element element;

    SVGElement(Element element) {
        this.element = element;
    }

    public void setTrait(String name, String value) {
        element.setAttribute(name, value);
    }

    public void setRGBColorTrait(String name, SVGRGBColor color) {
        element.setAttribute(name, color.toString());
    }
}
