package com.fenvaza.mallcomm.core.call;

import com.fenvaza.mallcomm.api.core.ApiResponse;

/** Receives a request's response on the main thread. */
public interface ApiCallback<T> {
	void onResponse(ApiResponse<T> response);
}
