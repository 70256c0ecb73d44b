/*
 * Stand-in for ShowTipsView (net.frederico.showtipsview, not served here): the builder of a tip.
 * Members whose real name is unknown keep the names the app calls (a(int), a(Typeface), b(), c()).
 */
package net.frederico.showtipsview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class ShowTipsBuilder {
    private final ShowTipsView view;

    public ShowTipsBuilder(Context context) {
        view = new ShowTipsView(context);
    }

    public ShowTipsBuilder setTarget(View target) {
        view.target = target;
        return this;
    }

    public ShowTipsBuilder setTitle(String title) {
        view.title.setText(title);
        return this;
    }

    /** The title's colour. */
    public ShowTipsBuilder a(int color) {
        view.title.setTextColor(color);
        return this;
    }

    /** The description, in HTML. */
    public ShowTipsBuilder setDescription(String description) {
        view.description.setText(android.text.Html.fromHtml(description));
        return this;
    }

    /** Called without argument: nothing to set. */
    public ShowTipsBuilder b() {
        return this;
    }

    public ShowTipsBuilder setButtonText(String text) {
        view.button.setText(text);
        return this;
    }

    /** The font of all three texts. */
    public ShowTipsBuilder a(Typeface typeface) {
        view.title.setTypeface(typeface);
        view.description.setTypeface(typeface);
        view.button.setTypeface(typeface);
        return this;
    }

    /** Called without argument: nothing to set. */
    public ShowTipsBuilder c() {
        return this;
    }

    public ShowTipsView build() {
        return view;
    }
}
