package com.fenvaza.mallcomm.api.core;

/** How a server call ended. */
public enum ResponseStatus {
	Success,
	/** The server answered and refused the request. */
	Failure,
	/** The server could not be reached or its answer could not be read. */
	NetworkError,
	Cancelled,
	Unknown;

	public <T> ApiResponse<T> toResponse() {
		return new ApiResponse<>(this);
	}
}
