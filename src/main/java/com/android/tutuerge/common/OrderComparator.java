/*
 * Orders ItemInfo by ascending position; for example, positions 2 and 5 give -3, so 2 comes first.
 */
package com.android.tutuerge.common;

import java.util.Comparator;

class OrderComparator implements Comparator<ItemInfo> {

	public int compareItems(ItemInfo info1, ItemInfo info2) {
		return info1.position - info2.position;
	}

	@Override
	public int compare(ItemInfo info1, ItemInfo info2) {
		return compareItems(info1, info2);
	}
}
