package com.fenvaza.mallcomm.common;

/**
 * Something that holds items and can hand each of them to a collector.
 */
public interface Collectable<T> {
	void collectItems(Collector<T> collector);
}
