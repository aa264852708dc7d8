package com.fenvaza.mallcomm.core.call;

import com.fenvaza.mallcomm.api.core.ApiResponse;

/** The work of a request: runs off the main thread and gives the response. */
public interface ApiCall<T> {
	ApiResponse<T> execute();
}
