/*
 * Stand-in for ShowTipsView (net.frederico.showtipsview, not served here): the callback of a tip,
 * called when its button is tapped.
 */
package net.frederico.showtipsview;

public interface ShowTipsViewInterface {
    void gotItClicked();
}
