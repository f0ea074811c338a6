/*
 * Caches the image and name views of one ItemAdapter row; ItemAdapter fills both fields and stores
 * the holder as the row's tag.
 */
package com.pelralix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final ItemAdapter adapter;
    public ImageView headImage;
    public TextView nameText;
    
    ViewHolder(ItemAdapter ia) {
        this.adapter = ia;
        headImage = null;
        nameText = null;
    }    
}
