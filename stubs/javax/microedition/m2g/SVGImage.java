/*
 * Stand-in for JSR-226 (Scalable 2D Vector Graphics), which MicroEmulator lacks and no registry
 * serves. Only the members the game calls. The document is the SVG file itself, parsed with the
 * JDK's XML parser.
 */
package javax.microedition.m2g;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.svg.SVGDocument;

public class SVGImage {

    private final SVGDocument document;

    private SVGImage(SVGDocument document) {
        this.document = document;
    }

    /**
     * The handler is not used by the stand-in; the game passes null.
     */
    public static SVGImage createImage(InputStream stream, Object handler) throws IOException {
        try {
            return new SVGImage(new SVGDocument(
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Not an SVG document: " + e);
        }
    }

    public SVGDocument getDocument() {
        return document;
    }
}
