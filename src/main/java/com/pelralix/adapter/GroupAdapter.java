/*
 * Backs an expandable list with two parallel lists. groups holds one entry per group, and children
 * holds, at the same index, a List of that group's children. Header and child rows are built in
 * code on every call, ignoring convertView, and show each element's toString(). Both lists are
 * indexed by groupPosition, so children needs an entry for every group or getChildrenCount throws.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelralix.inotfear.composition.R;

import java.util.List;

public class GroupAdapter extends BaseExpandableListAdapter {

     private List groups;
     
     private List children;
     
     private final Context context;
     
     public GroupAdapter(Context context,List groups,List children){
          this.context=context;
          this.groups=groups;
          this.children=children;
          
     }
     
     /**
      * Builds a full-width row of the given height with white 18 sp text, vertically centred, and
      * 30 px of left padding. Callers change the size or padding afterwards where needed.
      */
     private TextView createTextView(int height){
          AbsListView.LayoutParams lp=new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
          TextView textView=new TextView(context);
          textView.setLayoutParams(lp);
          textView.setGravity(Gravity.CENTER_VERTICAL);
          textView.setPadding(30, 0, 0, 0);
          textView.setTextSize(18);
          textView.setTextColor(Color.WHITE);
          return textView;
     }

     
     @Override
     public Object getChild(int groupPosition, int childPosition) {
          // The entry at groupPosition must itself be a List, or the cast fails.
          return ((List)children.get(groupPosition)).get(childPosition);
     }

     @Override
     public long getChildId(int groupPosition, int childPosition) {
          return childPosition;
     }

     @Override
     public View getChildView(int groupPosition, int childPosition,
               boolean isLastChild, View convertView, ViewGroup parent) {
          // convertView is ignored, so a new layout, icon and text view are created for every
          // child row shown.
          LinearLayout ll=new LinearLayout(context);
          // The icon sits to the left of the text.
          ll.setOrientation(LinearLayout.HORIZONTAL);
          ImageView logo=new ImageView(context);
          logo.setImageResource(R.drawable.search_row_bg);
          logo.setPadding(18, 20, 5, 0);
          ll.addView(logo);
          // Uses smaller 16 sp text and only 8 px of left padding, because the icon to its left
          // already offsets it.
          TextView child=createTextView(80);
          child.setTextSize(16);
          child.setPadding(8, 0, 0, 0);
          child.setText(getChild(groupPosition, childPosition).toString());
          ll.addView(child);
          return ll;

     }

     @Override
     public int getChildrenCount(int groupPosition) {
          return ((List)children.get(groupPosition)).size();
     }

     @Override
     public Object getGroup(int groupPosition) {
          return groups.get(groupPosition);
     }

     @Override
     public int getGroupCount() {
          return groups.size();
     }

     @Override
     public long getGroupId(int groupPosition) {
          return groupPosition;
     }

     @Override
     public View getGroupView(int groupPosition, boolean isExpanded,
               View convertView, ViewGroup parent) {
          LinearLayout ll = new LinearLayout(context);
          ll.setOrientation(LinearLayout.HORIZONTAL);
          TextView textView = createTextView(80);
            // A group whose toString() is Math and which has three children shows as Math[3].
            textView.setText(getGroup(groupPosition).toString()+"["+getChildrenCount(groupPosition)+"]");
          ll.addView(textView);
          
         return ll;
     }

     
     @Override
     public boolean hasStableIds() {
          return true;
     }

     @Override
     public boolean isChildSelectable(int groupPosition, int childPosition) {
          // Every child row accepts clicks.
          return true;
     }
}
