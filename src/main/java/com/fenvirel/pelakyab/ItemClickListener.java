/*
 * Listener that ChildClickListener attaches to the dialog's city list, holding the owning
 * PlateIndex.
 */
package com.fenvirel.pelakyab;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final PlateIndex owner;

	ItemClickListener(PlateIndex owner1) { owner=owner1;	}

	@Override
	public final void onItemClick(AdapterView parent1, View view1, int position1, long id1) {
		
	
	}
}
