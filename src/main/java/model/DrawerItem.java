/*
 * A holder with public fields for one drawer row: its title, icon resource id, counter-visibility
 * flag and counter text, all set by the constructor.
 */
package model;

/**
 * One row of the drawer menu.
 */
public class DrawerItem {
    public String title;
    public int icon;
    public boolean isCounterVisible;
    public String count;

    public DrawerItem(String title, int icon, boolean isCounterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.isCounterVisible = isCounterVisible;
        this.count = count;
    }
}
