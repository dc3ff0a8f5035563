/* Stand-in for QuickSDK (outside code no registry serves): only the members this app calls. */
package com.quicksdk.utility;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads the app's assets/quicksdk.xml (plain &lt;resources&gt;&lt;string name=".."&gt; entries). */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final HashMap<String, String> values = new HashMap<String, String>();

    public static AppConfig getInstance() {
        return instance;
    }

    /** Reads the file once per process. */
    public synchronized void init(Context context) {
        if (!values.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open("quicksdk.xml")) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("string");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                values.put(e.getAttribute("name"), e.getTextContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String getConfigValue(String key) {
        return values.get(key);
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }

    public String getProductKey() {
        return getConfigValue("product_key");
    }

    public int getChannelType() {
        try {
            return Integer.parseInt(getConfigValue("channel_type"));
        } catch (Exception e) {
            return 0;
        }
    }
}
