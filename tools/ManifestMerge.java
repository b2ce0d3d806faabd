import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A small stand-in for AGP's manifest merger, run with the JDK's single-file launcher:
 *   java tools/ManifestMerge.java OUT.xml APP_MANIFEST.xml LIB_MANIFEST.xml...
 * Copies into the app manifest what the AAR manifests declare: <application> children
 * (activity, service, receiver, provider, meta-data, uses-library; children of a component
 * the app already has are merged by android:name), <application> attributes the app lacks,
 * and <permission>/<uses-permission>.  ${applicationId} becomes the app package; tools:*
 * attributes are dropped.  No merge rules beyond that.
 */
public class ManifestMerge {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  public static void main(String[] args) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document app = f.newDocumentBuilder().parse(new File(args[1]));
    Element root = app.getDocumentElement();
    String pkg = root.getAttribute("package");
    Element appEl = first(root, "application");
    for (int i = 2; i < args.length; i++) {
      Element lib = f.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
      for (Element e : children(lib)) {
        String tag = e.getLocalName();
        if ((tag.equals("permission") || tag.equals("uses-permission")) && find(root, tag, name(e)) == null) {
          root.insertBefore(app.importNode(e, true), appEl);
        }
      }
      Element libApp = first(lib, "application");
      if (libApp == null) continue;
      NamedNodeMap attrs = libApp.getAttributes();
      for (int a = 0; a < attrs.getLength(); a++) {
        Attr at = (Attr) attrs.item(a);
        if (ANDROID.equals(at.getNamespaceURI()) && !appEl.hasAttributeNS(ANDROID, at.getLocalName())) {
          appEl.setAttributeNS(ANDROID, "android:" + at.getLocalName(), at.getValue());
        }
      }
      for (Element c : children(libApp)) {
        Element mine = find(appEl, c.getLocalName(), name(c));
        if (mine == null) {
          appEl.appendChild(app.importNode(c, true));
        } else {
          for (Element cc : children(c)) {
            if (find(mine, cc.getLocalName(), name(cc)) == null) mine.appendChild(app.importNode(cc, true));
          }
        }
      }
    }
    clean(root, pkg);
    root.removeAttribute("xmlns:tools");
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
    t.transform(new DOMSource(app), new StreamResult(new File(args[0])));
  }

  static void clean(Element e, String pkg) {
    NamedNodeMap attrs = e.getAttributes();
    List<Attr> drop = new ArrayList<>();
    for (int a = 0; a < attrs.getLength(); a++) {
      Attr at = (Attr) attrs.item(a);
      if (TOOLS.equals(at.getNamespaceURI()) || "xmlns:tools".equals(at.getName())) drop.add(at);
      else if (at.getValue().contains("${applicationId}")) at.setValue(at.getValue().replace("${applicationId}", pkg));
    }
    for (Attr at : drop) e.removeAttributeNode(at);
    NodeList nl = e.getChildNodes();
    for (int i = nl.getLength() - 1; i >= 0; i--) {
      Node n = nl.item(i);
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().isBlank()) e.removeChild(n);
    }
    for (Element c : children(e)) clean(c, pkg);
  }

  static String name(Element e) { return e.getAttributeNS(ANDROID, "name"); }

  static Element first(Element parent, String tag) {
    for (Element c : children(parent)) if (c.getLocalName().equals(tag)) return c;
    return null;
  }

  static Element find(Element parent, String tag, String name) {
    for (Element c : children(parent)) if (c.getLocalName().equals(tag) && name(c).equals(name)) return c;
    return null;
  }

  static List<Element> children(Element e) {
    List<Element> out = new ArrayList<>();
    NodeList nl = e.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) if (nl.item(i) instanceof Element) out.add((Element) nl.item(i));
    return out;
  }
}
