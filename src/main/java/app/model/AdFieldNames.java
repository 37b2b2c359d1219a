/*
 * Builds, once when the class loads, a shared Vector of ten ad element names in a fixed order from
 * "icon" to "media". The reference is final, but the Vector's contents can still be changed.
 */
package app.model;

import java.util.Vector;

public class AdFieldNames {
    public static final Vector adFieldNames;

    static {
        adFieldNames = new Vector();
        adFieldNames.addElement("icon");
        adFieldNames.addElement("title");
        adFieldNames.addElement("body");
        adFieldNames.addElement("social");
        adFieldNames.addElement("cta");
        adFieldNames.addElement("store");
        adFieldNames.addElement("price");
        adFieldNames.addElement("rating");
        adFieldNames.addElement("image");
        adFieldNames.addElement("media");
    }
}
