/*
 * Empty package-private interface that declares no methods.
 */
package com.android.tutuerge.common;

interface PagerMarker
{
}
