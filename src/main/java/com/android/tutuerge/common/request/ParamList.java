/*
 * Ordered list of request parameters, searched by key from the front.
 */
package com.android.tutuerge.common.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 请求参数
 */

public class ParamList {
	private List<Param> items;

	public ParamList() {
		this.items = new ArrayList<Param>();
	}

	public int indexOfKey(String key) {
		int i = 0;
		for (Param param : items) {
			if (param.key.equals(key))
				return i;
			i++;
		}
		return -1;
	}

	public Param get(int index) {
		return this.items.get(index);
	}

	public List<Param> getItems() {
		return this.items;
	}

	/**
	 * A repeated key is inserted at the earlier entry's index instead of replacing it. For
	 * example, adding b to [a, b] gives [a, b(new), b(old)], so lookups then find the new entry.
	 */
	public void add(Param param) {
		int i = indexOfKey(param.key);
		if (i >= 0) {
			this.items.add(i, param);
			return;
		}
		this.items.add(param);
	}

	public int size() {
		return this.items.size();
	}

	public Param findByKey(String key) {
		for (Param param : items) {
			if (param.key.equals(key)) {
				return param;
			}
		}
		return null;
	}
}
