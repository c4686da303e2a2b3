package com.draberen.moreapps;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the app-list config that AppsView downloads and caches as string.xml: one
 * {@code <product id key package name description url/>} element per app. fromCache tells whether
 * the text came from the cached file.
 */
public class VerifyReporter {
    private final String config;
    private final boolean fromCache;

    public VerifyReporter(Context context, String config, boolean fromCache) {
        this.config = config;
        this.fromCache = fromCache;
    }

    /** The products in the config, or null when it can't be read. */
    public ArrayList<ProductList.ProductItem> parse() {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        ArrayList<ProductList.ProductItem> items = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(config));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"product".equals(parser.getName())) {
                    continue;
                }
                ProductList.ProductItem item = new ProductList.ProductItem();
                String id = parser.getAttributeValue(null, "id");
                item.id = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                item.key = parser.getAttributeValue(null, "key");
                item.packageName = parser.getAttributeValue(null, "package");
                item.name = parser.getAttributeValue(null, "name");
                item.description = parser.getAttributeValue(null, "description");
                item.downloadUrl = parser.getAttributeValue(null, "url");
                if (!TextUtils.isEmpty(item.packageName)) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("VerifyReporter", "bad app list config (cached: " + fromCache + ")", e);
            return null;
        }
        return items;
    }
}
