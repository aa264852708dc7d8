/*
 * Single hook a caller runs once its work has finished.
 */
package com.fenvaza.mallcomm.sso;

public interface Callback {
	void onFinished();
}
