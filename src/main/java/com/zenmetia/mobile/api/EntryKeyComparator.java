/*
 * Orders Map.Entry objects by their String keys in natural String order, so buildSignedQuery
 * concatenates parameter values in a fixed key order.
 */
package com.zenmetia.mobile.api;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator {
	final BaseApi api;

	EntryKeyComparator(BaseApi api) {
		this.api = api;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareKeys((Map.Entry) object1, (Map.Entry) object2);
	}

	public int compareKeys(Map.Entry entry1, Map.Entry entry2) {
		return ((String) entry1.getKey()).compareTo((String) entry2.getKey());
	}

}
