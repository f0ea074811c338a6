/*
 * Caches the four child views of one ContentAdapter row; the adapter fills the fields after
 * construction and stores the holder as the row's tag.
 */
package com.pelralix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContentViewHolder {
  
    final ContentAdapter adapter;
    public ImageView thumbImage;
    public TextView titleText;
    public ImageView newBadge;
    public ImageView selectBadge;
    
    ContentViewHolder(ContentAdapter ca) {
        this.adapter = ca;
        thumbImage = null;
        titleText = null;
        newBadge = null;
        selectBadge = null;
    }    
}
