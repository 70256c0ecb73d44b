/*
 * Binds each DrawerItem of the list to a drawer_list_item row, with the image taken from item.icon
 * and the text from item.title.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirel.pelakyab.R;

import java.util.ArrayList;

import model.DrawerItem;

/**
 * Drawer rows: the item's icon and title.
 */
public class CustomMenuAdapter extends ArrayAdapter<DrawerItem> {

    public CustomMenuAdapter(Context context, ArrayList<DrawerItem> items) {
        super(context, R.layout.drawer_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so a new one is inflated only when none is passed in;
        // its icon and title are overwritten for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        }
        DrawerItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.title);
        return convertView;
    }
}
