/*
 * Holds a single TextView reference in the package-private label field.
 */
package com.fenvirel.pelakyab;

import android.widget.TextView;

final class TextViewHolder {
	TextView label;

}
