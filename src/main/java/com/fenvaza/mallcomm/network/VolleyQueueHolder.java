/*
 * Holds one Volley RequestQueue for the process, created lazily on the first getQueue call. The
 * method is synchronized so that concurrent first calls build only one holder. Only the
 * application context is used, and contexts passed in later calls are ignored.
 */
package com.fenvaza.mallcomm.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public class VolleyQueueHolder {
	private static VolleyQueueHolder instance;

	private final RequestQueue queue;

	private VolleyQueueHolder(Context context) {
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized VolleyQueueHolder getQueue(Context context) {
		if (instance == null) {
			instance = new VolleyQueueHolder(context);
		}
		return instance;
	}

	public <T> Request<T> add(Request<T> request) {
		return queue.add(request);
	}

	public RequestQueue getRequestQueue() {
		return queue;
	}
}
