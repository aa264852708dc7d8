/*
 * Holds a shopping centre's id and name, read from a JSON object; toString returns the name, so a
 * centre shows as its name wherever it is turned into text.
 */
package com.fenvaza.mallcomm.api.models.centres.entities;

import org.json.JSONObject;

/** A shopping centre served by the app. */
public class Centre {
	private final int id;
	private final String name;

	public Centre(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/** Reads {"id", "name"}. */
	public static Centre fromJson(JSONObject json) {
		// Missing keys do not fail: optInt gives id 0 and optString gives an empty name.
		return new Centre(json.optInt("id"), json.optString("name"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
