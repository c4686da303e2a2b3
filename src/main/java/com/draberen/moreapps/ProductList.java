/*
 * Keeps the product list for the "more apps" screen. setItems copies a parsed list into source and
 * calls reload, which rebuilds items from source without excluded ids, clears each item's install
 * state and launch activity, and rewrites keys to match. Lookups by package name search only
 * items. So removePackage hides a product only until the next reload or setItems, because source
 * still holds it.
 */
package com.draberen.moreapps;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The apps the "more apps" list offers, as read from the app-list config (see VerifyReporter).
 * Products whose id is in excludePackages are never listed.
 */
public class ProductList {

    public static class ProductItem {
        public int id;
        public String key;
        public String packageName;
        public String name;
        public String description;
        public String downloadUrl;
        public Bitmap icon;
        public boolean installed;
        public String launchActivity;
    }

    /** Keys of the listed products (a download id is stored per key). */
    public String[] keys = new String[0];

    /**
     * Product ids to leave out; null excludes nothing.
     */
    private final int[] excludePackages;
    private ArrayList<ProductItem> source = new ArrayList<>();
    private final ArrayList<ProductItem> items = new ArrayList<>();

    public ProductList() {
        this(null, null);
    }

    public ProductList(Context context, int[] excludePackages) {
        this.excludePackages = excludePackages;
    }

    /** Lists the last config again, with install state cleared. */
    public void reload() {
        items.clear();
        // Items are the same objects held in source, so this reset also changes the entries in
        // source.
        for (ProductItem item : source) {
            if (!isExcluded(item.id)) {
                item.installed = false;
                item.launchActivity = null;
                items.add(item);
            }
        }
        // keys stays in the same order as items, so keys[i] belongs to getItem(i).
        keys = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            keys[i] = items.get(i).key;
        }
    }

    public void setItems(ArrayList<ProductItem> newItems) {
        // Copies the list itself but not the items, so the caller's items are the ones later
        // changed here.
        source = new ArrayList<>(newItems);
        reload();
    }

    private boolean isExcluded(int id) {
        if (excludePackages != null) {
            for (int excluded : excludePackages) {
                if (excluded == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public int size() {
        return items.size();
    }

    public ProductItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the first match; an item with a null package name never matches.
     */
    private ProductItem find(String packageName) {
        for (ProductItem item : items) {
            if (item.packageName != null && item.packageName.equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    public void removePackage(String packageName) {
        ProductItem item = find(packageName);
        if (item != null) {
            items.remove(item);
        }
    }

    public String getDownloadUrl(String packageName) {
        ProductItem item = find(packageName);
        return item == null ? null : item.downloadUrl;
    }

    public void setLaunchActivity(String packageName, String activityName) {
        ProductItem item = find(packageName);
        if (item != null) {
            item.launchActivity = activityName;
        }
    }

    /**
     * Returns null until setLaunchActivity names an activity for this package, and again after
     * each reload clears it.
     */
    public ComponentName getComponentName(String packageName) {
        ProductItem item = find(packageName);
        if (item == null || item.launchActivity == null) {
            return null;
        }
        return new ComponentName(packageName, item.launchActivity);
    }
}
