/*
 * Callback that receives a new int position.
 */
package com.pelralix.model;

public interface OnPositionChangedListener
{
	public abstract void onPositionChanged(int position);
}
