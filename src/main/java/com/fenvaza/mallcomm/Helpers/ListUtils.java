package com.fenvaza.mallcomm.Helpers;

import java.util.ArrayList;
import java.util.List;

/** Small list operations. */
public final class ListUtils {
	private ListUtils() {
	}

	/** Decides whether an item is kept. */
	public interface Filter<T> {
		boolean include(T item);
	}

	/** Turns an item into another value. */
	public interface Mapper<T, R> {
		R map(T item);
	}

	/** A new list of the items the filter keeps, in order; the given list is left as it is. */
	public static <T> List<T> filter(List<T> list, Filter<T> filter) {
		List<T> result = new ArrayList<>();
		if (list != null) {
			for (T item : list) {
				if (filter.include(item)) {
					result.add(item);
				}
			}
		}
		return result;
	}

	/** Maps every item, then keeps the mapped values the filter accepts. */
	public static <T, R> List<R> filterMap(List<T> list, Mapper<T, R> mapper, Filter<R> filter) {
		List<R> result = new ArrayList<>();
		if (list != null) {
			for (T item : list) {
				R mapped = mapper.map(item);
				if (filter.include(mapped)) {
					result.add(mapped);
				}
			}
		}
		return result;
	}

	/** The first item the filter accepts, or null. */
	public static <T> T findFirst(Iterable<T> items, Filter<T> filter) {
		if (items != null) {
			for (T item : items) {
				if (filter.include(item)) {
					return item;
				}
			}
		}
		return null;
	}

	/** Removes the items past maxSize from the list itself; a limit of zero or less keeps everything. */
	public static void trim(List<?> list, int maxSize) {
		if (list != null && maxSize > 0) {
			while (list.size() > maxSize) {
				list.remove(list.size() - 1);
			}
		}
	}
}
