/*
 * Shows a list of PhotoItem entries in the given row layout, caching the head image and name views
 * in a ViewHolder set as each row's tag. getView sets the bitmap and name from the item at that
 * position, then hides the name in one case.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralix.inotfear.composition.R;
import com.pelralix.model.PhotoItem;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    
    /**
     * Each element must be a PhotoItem, because getView casts it without a check.
     */
    private List items;
    private int layoutResId;
    private LayoutInflater inflater;
    
    public ItemAdapter(Context context, List items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView headImage;
        TextView nameText;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
            headImage = (ImageView) convertView.findViewById(R.id.headImg);
            nameText = (TextView) convertView.findViewById(R.id.nameText);
            ViewHolder holder = new ViewHolder(this);
            holder.headImage = headImage;
            holder.nameText = nameText;
            convertView.setTag(holder);
        } else {           
            ViewHolder holder = (ViewHolder)convertView.getTag();
            headImage = holder.headImage;
            nameText = holder.nameText;
        }
        
        PhotoItem currentPhoto = (PhotoItem)items.get(position);
        headImage.setImageBitmap(currentPhoto.getBitmap());
        nameText.setText(currentPhoto.getName());
        // The name is hidden only when id is below 7 and position is 0. For example, id 3 at
        // position 0 hides it, while id 3 at position 1 or id 7 at position 0 shows it. Both
        // branches are needed because a recycled row keeps the last visibility it was given.
        if(currentPhoto.getId() < 7 && currentPhoto.getPosition() == 0){
          nameText.setVisibility(View.INVISIBLE);
        }else{
          nameText.setVisibility(View.VISIBLE);
          nameText.setText(currentPhoto.getName());
        }
          
        return convertView;
    }
}
