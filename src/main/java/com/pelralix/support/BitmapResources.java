/*
 * Maps small integer ids to bitmaps decoded from drawable resources, with one switch per lookup.
 * getCoverBitmap covers ids 1 to 40 and getLaborTitleBitmap covers ids 1 to 6; any other id gives
 * null. Each call decodes the resource again, so showing the same id several times creates a
 * separate Bitmap each time. Both methods use the Context only to reach its Resources.
 */
package com.pelralix.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelralix.inotfear.composition.R;

public class BitmapResources {
    
	/**
	 * Ids 1 to 6 each have their own drawable. Ids 7 to 14 share exam_bg, 15 to 26 share unit_bg,
	 * 27 to 35 share material_bg, and 36 to 40 share ic_launcher.
	 */
	public static Bitmap getCoverBitmap(Context context, int id){ 
	    Bitmap bitmap = null;
        // There is no default branch, so an id such as 0, 41 or any negative value matches no case
        // and the method returns null. Callers must check for null before using the bitmap.
        switch (id) {
        // Ids 1, 2 and 3 map in order to chuyi, chuer and chusan.
        case 1:
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chuyi);         
            break;
        case 2:
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chuer);
            break;
        case 3:
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chusan);
            break;
        // Ids 4, 5 and 6 map in order to gaoyi, gaoer and gaosan.
        case 4:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gaoyi);
           break;
        case 5:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gaoer);
           break;
        case 6:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gaosan);
           break;
        // From here on, several ids decode the same drawable. Ids 7 and 14 both return a new
        // exam_bg bitmap: the same image, but separate objects.
        case 7:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 8:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 9:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 10:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 11:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 12:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 13:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        case 14:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.exam_bg);
            break;
        // The twelve ids 15 through 26 all decode unit_bg.
        case 15:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 16:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 17:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 18:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 19:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 20:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 21:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 22:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 23:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 24:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 25:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        case 26:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unit_bg);
            break;
        // The nine ids 27 through 35 all decode material_bg.
        case 27:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 28:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 29:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 30:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 31:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 32:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 33:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 34:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        case 35:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.material_bg);
            break;
        // The last five ids, 36 through 40, all decode ic_launcher.
        case 36:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            break;
        case 37:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            break;
        case 38:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            break;
        case 39:            
             bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            break;
        case 40:
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            break;
        }
       
        // Still null unless one of the forty cases matched.
        return bitmap;
	}
		
	/**
	 * Ids 1 to 6 map in order to labor_title_c1, c2 and c3, then labor_title_g1, g2 and g3. This
	 * is the same 1 to 6 numbering that getCoverBitmap uses for its first six cases.
	 */
	public static Bitmap getLaborTitleBitmap(Context context, int id){
		Bitmap bitmap = null;
		// There is no default branch here either, so an id such as 7 or 0 returns null.
		switch (id) {
		case 1:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.labor_title_c1);
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.labor_title_c2);
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.labor_title_c3);
			break;
		case 4:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.labor_title_g1);
			break;
		case 5:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.labor_title_g2);
			break;
		case 6:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.labor_title_g3);
			break;
		}
		
		 return bitmap;
	}
}
