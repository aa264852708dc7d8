package com.fenvaza.mallcomm.api.core;

import android.os.Handler;
import android.os.Looper;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.core.call.ApiCall;
import com.fenvaza.mallcomm.core.call.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A server call. execute() runs it on the calling thread; start(), then() and enqueue() run it on a
 * background thread. Either way the callbacks receive the response on the main thread.
 */
public class ApiRequest<T> {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final ApiCall<T> call;
	private final List<ApiCallback<T>> callbacks = new ArrayList<>();

	public ApiRequest(ApiCall<T> call) {
		this.call = call;
	}

	/** Readies the request to be executed; kept for the callers that chain it before execute(). */
	public ApiRequest<T> prepare() {
		return this;
	}

	public ApiRequest<T> setCallback(ApiCallback<T> callback) {
		if (callback == null) {
			return this;
		}
		synchronized (callbacks) {
			callbacks.add(callback);
		}
		return this;
	}

	/** Runs the call here and now, hands the response to the callbacks and returns it. */
	public ApiResponse<T> execute() {
		ApiResponse<T> response;
		try {
			response = call.execute();
		} catch (RuntimeException e) {
			Logger.error("ApiRequest", "call failed: " + e);
			response = null;
		}
		if (response == null) {
			response = ResponseStatus.Unknown.toResponse();
		}
		deliver(response);
		return response;
	}

	public ApiRequest<T> start() {
		EXECUTOR.execute(this::execute);
		return this;
	}

	public ApiRequest<T> then(ApiCallback<T> callback) {
		return setCallback(callback).start();
	}

	public ApiRequest<T> enqueue(ApiCallback<T> callback) {
		return then(callback);
	}

	private void deliver(ApiResponse<T> response) {
		List<ApiCallback<T>> targets;
		synchronized (callbacks) {
			targets = new ArrayList<>(callbacks);
		}
		if (targets.isEmpty()) {
			return;
		}
		Runnable delivery = () -> {
			for (ApiCallback<T> callback : targets) {
				callback.onResponse(response);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			delivery.run();
		} else {
			MAIN.post(delivery);
		}
	}
}
