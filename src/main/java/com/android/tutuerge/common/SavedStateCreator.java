/*
 * Creates VerticalViewPager.SavedState objects from parcels for the support library's creator
 * callbacks. The untyped createFromParcel and newArray delegate to the typed methods, so newArray
 * returns a SavedState array whose element type matches.
 */
package com.android.tutuerge.common;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks
{
    public
    VerticalViewPager.SavedState createState(final Parcel in, final ClassLoader loader)
    {
        return new VerticalViewPager.SavedState(in, loader);
    }


    public
    VerticalViewPager.SavedState[] newStateArray(final int size)
    {
        return new VerticalViewPager.SavedState[size];
    }


    @Override
    public
    Object[] newArray(final int i)
    {
        return newStateArray(i);
    }


    @Override
    public
    Object createFromParcel(final Parcel parcel, final ClassLoader loader)
    {
        return createState(parcel, loader);
    }
}
