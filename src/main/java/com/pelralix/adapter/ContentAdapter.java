/*
 * Feeds a list of ContentItem rows into a list view. Each new row is inflated once from the given
 * layout, and its four child views are cached in a ContentViewHolder stored as the row's tag.
 * getView then fills each row from the item at that position: a fixed thumbnail, the item's url as
 * the title, and two badges whose visibility depends on updateTag and readState.
 */
package com.pelralix.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralix.inotfear.composition.R;
import com.pelralix.model.ContentItem;

import java.util.List;

public class ContentAdapter extends BaseAdapter
{
  /**
   * Each element must be a ContentItem, because getView casts it without a check.
   */
  private List items;
  private int layoutResId;
  private LayoutInflater inflater;
  private Context context;
  
  public ContentAdapter(Context context, List items, int layoutResId) {
      this.items = items;
      this.layoutResId = layoutResId;
      this.context = context;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
      return items.size();
  }

  public Object getItem(int position) {
      return items.get(position);
  }

  public long getItemId(int position) {
      // The id is just the position, so an item's id shifts when earlier items are inserted or
      // removed.
      return position;
  }

  /**
   * Child views are looked up by id only when a row is inflated. A recycled row reuses the holder
   * in its tag, so any convertView passed back must have been built by this adapter.
   */
  public View getView(int position, View convertView, ViewGroup parent) {
      ImageView tilImg;
      TextView titleText;
      ImageView newImg;
      ImageView selectImg;
      if (convertView == null) {
          // With a null root the row is not attached to the parent here; the list view attaches
          // the returned row itself.
          convertView = inflater.inflate(layoutResId, null);
          tilImg = (ImageView) convertView.findViewById(R.id.tilImg);
          titleText = (TextView) convertView.findViewById(R.id.titleText);
          newImg = (ImageView) convertView.findViewById(R.id.newImg);
          selectImg = (ImageView ) convertView.findViewById(R.id.selectImg);          
          ContentViewHolder holder = new ContentViewHolder(this);
          holder.thumbImage = tilImg;
          holder.titleText = titleText;
          holder.newBadge = newImg;
          holder.selectBadge = selectImg;
          convertView.setTag(holder);
      } else {           
          ContentViewHolder holder = (ContentViewHolder)convertView.getTag();
          tilImg = holder.thumbImage;
          titleText = holder.titleText;
          newImg = holder.newBadge;
          selectImg = holder.selectBadge;
      }
      
      ContentItem current = (ContentItem)items.get(position);
      // Every row gets the same search_row_bg image whatever the item, and it is decoded again on
      // each call.
      tilImg.setImageBitmap(
              BitmapFactory.decodeResource(context.getResources(), R.drawable.search_row_bg)
              );
      // The title view shows the item's url, not its title.
      titleText.setText(current.getUrl());
      
      // Only updateTag 1 shows the new badge, and only readState 1 shows the select badge; any
      // other value hides them. Both branches are needed because recycled rows keep the previous
      // item's visibility.
      if(current.getUpdateTag() == 1){
        newImg.setVisibility(View.VISIBLE);
        newImg.setImageBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.content_new)
                    );
      }else{
        newImg.setVisibility(View.INVISIBLE);
      }
      if(current.getReadState() == 1){
        selectImg.setVisibility(View.VISIBLE);
        selectImg.setImageBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.select_img)
                    );
      }else{
        selectImg.setVisibility(View.INVISIBLE);
      }
        
      return convertView;
  }
}
