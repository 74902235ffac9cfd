/*
 * Stand-in for the document that JSR-226's SVGImage.getDocument returns: the parsed SVG file.
 * getElementById looks the id attribute up, since the file has no DTD that declares ids.
 */
package org.w3c.dom.svg;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SVGDocument {

    private final Document document;

    public SVGDocument(Document document) {
        this.document = document;
    }

    public SVGElement getDocumentElement() {
        return new SVGSVGElement(document.getDocumentElement());
    }

    public SVGElement getElementById(String id) {
        NodeList elements = getElements();
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            if (id.equals(element.getAttribute("id"))) {
                return new SVGElement(element);
            }
        }
        return null;
    }

    /**
     * All elements in document order, as the renderer walks them.
     */
    public NodeList getElements() {
        return document.getElementsByTagName("*");
    }
}
