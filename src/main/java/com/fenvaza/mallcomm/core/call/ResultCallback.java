/*
 * Hands one result of type T to the caller through onResult.
 */
package com.fenvaza.mallcomm.core.call;

public interface ResultCallback<T> {
	void onResult(T result);
}
