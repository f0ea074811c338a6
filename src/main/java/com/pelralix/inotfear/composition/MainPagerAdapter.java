/*
 * Pager adapter over the activity's prebuilt page views: each page is added to the pager when
 * needed and removed when destroyed, and the view itself serves as the page key.
 */
package com.pelralix.inotfear.composition;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Suppresses warnings for the View-based PagerAdapter callbacks used below, which are deprecated.
 */
@SuppressWarnings("deprecation")
class MainPagerAdapter extends PagerAdapter { 

	final MainActivity activity;
	
	MainPagerAdapter ( MainActivity activity ) {
		this.activity = activity;
	}
	
    @Override
    public int getCount() {
        return activity.pageViews.size ( );
    }
    
    
    @Override
    public boolean isViewFromObject ( View view, Object object ) {
        // The identity check works because instantiateItem returns the very view it added.
        return view == object;
    }
   
    
    @Override
    public int getItemPosition ( Object object ) {
        // The default answer leaves existing pages in place when the data set changes.
        return super.getItemPosition ( object );
    }    
    
    @Override
    public void destroyItem ( View container, int position, Object object ) {
        ((ViewPager) container).removeView ( activity.pageViews.get ( position ) );
    }

    
    @Override
    public Object instantiateItem ( View container, int position ) {               
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get ( position );
    }

  
    @Override
    public void restoreState ( Parcelable state, ClassLoader loader ) {
    }


    @Override
    public Parcelable saveState ( ) {
        return null;
    }


    @Override
    public void startUpdate ( View container ) {
    }
    
    
    @Override
    public void finishUpdate ( View container ) {
    }
}//MainPagerAdapter
