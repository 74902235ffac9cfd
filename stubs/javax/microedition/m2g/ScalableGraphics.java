/*
 * Stand-in for JSR-226's ScalableGraphics: a plain renderer, not an SVG engine. It draws the
 * document's rect and text elements with their fill at their x/y and leaves out those whose
 * display is none.
 */
package javax.microedition.m2g;

import javax.microedition.lcdui.Graphics;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ScalableGraphics {

    private Graphics target;

    public static ScalableGraphics createInstance() {
        return new ScalableGraphics();
    }

    public void bindTarget(Object target) {
        this.target = (Graphics) target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void render(int x, int y, SVGImage image) {
        NodeList elements = image.getDocument().getElements();
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            String fill = element.getAttribute("fill");
            if ("none".equals(element.getAttribute("display")) || "none".equals(fill)) {
                continue;
            }
            // A fill given by name instead of "#rrggbb" draws black here, where an SVG engine
            // would use the named color.
            target.setColor(fill.startsWith("#") ? Integer.parseInt(fill.substring(1), 16) : 0);
            int left = x + number(element, "x");
            int top = y + number(element, "y");
            if (element.getTagName().equals("rect")) {
                target.fillRect(left, top, number(element, "width"), number(element, "height"));
            } else if (element.getTagName().equals("text")) {
                target.drawString(element.getTextContent().trim(), left, top,
                        Graphics.BASELINE | Graphics.LEFT);
            }
        }
    }

    private static int number(Element element, String name) {
        String value = element.getAttribute(name);
        return value.length() == 0 ? 0 : (int) Float.parseFloat(value);
    }
}
