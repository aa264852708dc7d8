package com.fenvaza.mallcomm.listing;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the view type found for each row class, so a factory looks each class up only once.
 */
public class ItemViewCache {
	private final Map<Class<?>, Integer> types = new HashMap<>();

	public synchronized Integer get(Class<?> rowClass) {
		return types.get(rowClass);
	}

	public synchronized void put(Class<?> rowClass, int viewType) {
		types.put(rowClass, viewType);
	}

	public synchronized boolean contains(Class<?> rowClass) {
		return types.containsKey(rowClass);
	}

	public synchronized void clear() {
		types.clear();
	}
}
