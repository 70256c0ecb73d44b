/*
 * Plain holder of one promoted app's icon resource, store link and colour resource.
 */
package app.common.data.model;

/**
 * One promoted app of Adsss: its icon, store page and background colour.
 */
public class AdItem {
    public int iconId;
    public String storeUrl;
    public int colorId;
}
