/*
 * Feeds an ExpandableListView with a two-level list. Groups come from a list, and each group's
 * children come from a map keyed by that group object. Both levels show a String in the text view
 * R.id.laptop, set bold in the asset font named by fontName. Group rows also get a larger 28sp
 * text size.
 */
package com.fenvirel.pelakyab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class CityExpandableAdapter
    extends BaseExpandableListAdapter
{

    public CityExpandableAdapter(Activity activity1, List list, Map map)
    {
        fontName = "BMitraBd.ttf";
        activity = activity1;
        childrenByGroup = map;
        groups = list;
    }

    /**
     * Every group in the list needs a list here, because getChild and getChildrenCount use the
     * lookup result without a null check.
     */
    private Map childrenByGroup;
    private List groups;
    private Activity activity;
    /**
     * This is read on every row bind, so a change applies to rows bound afterwards. The asset path
     * is "fonts/" plus this name, e.g. "fonts/BMitraBd.ttf".
     */
    public String fontName;

    public final Object getChild(int i, int j)
    {
        return ((List)childrenByGroup.get(groups.get(i))).get(j);
    }

    public final long getChildId(int i, int j)
    {
        // The child id is just its index within its group, so children at the same position in
        // different groups share an id.
        return j;
    }

    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        String s = (String)getChild(i, j);
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        // A recycled row is reused as it is; only its typeface and text are set again below.
        if(view == null)
            view = layoutinflater.inflate(R.layout.child_item, null);
        TextView textview = (TextView)view.findViewById(R.id.laptop);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName);
        textview.setTypeface(typeface, Typeface.BOLD);
        textview.setText(s);
        return view;
    }

    public final int getChildrenCount(int i)
    {
        return ((List)childrenByGroup.get(groups.get(i))).size();
    }

    public final Object getGroup(int i)
    {
        return groups.get(i);
    }

    public final int getGroupCount()
    {
        return groups.size();
    }

    public final long getGroupId(int i)
    {
        return i;
    }

    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        String s = (String)getGroup(i);
        if(view == null)
        {
            LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutinflater.inflate(R.layout.group_item, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.laptop);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName);
        textview.setTypeface(typeface, Typeface.BOLD);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28F);
        textview.setText(s);
        return view;
    }

    public final boolean hasStableIds()
    {
        return true;
    }

    public final boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
