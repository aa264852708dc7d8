package com.fenvaza.mallcomm.common;

/**
 * Receives items one by one from a Collectable.
 */
public interface Collector<T> {
	void add(T item);
}
