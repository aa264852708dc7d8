/*
 * Chooses where a stream item comes from: shouldFetch decides whether to hit the network given a
 * cache hit, and isNotRemote decides whether the cache may be used.
 */
package com.fenvaza.mallcomm.api.managers;

public enum SourceMode {
	DEFAULT,
	OFFLINE_REMOTE,
	OFFLINE,
	REMOTE_OFFLINE,
	REMOTE;

	public boolean shouldFetch(boolean isCached) {
		switch (this) {
			case OFFLINE:
				return false;
			case REMOTE:
			case REMOTE_OFFLINE:
				return true;
			case DEFAULT:
			case OFFLINE_REMOTE:
			default:
				return !isCached;
		}
	}

	public boolean isNotRemote() {
		return this != REMOTE;
	}
}
