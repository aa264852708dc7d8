package com.fenvaza.mallcomm.e0.g0.a0.a;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channels offered at registration, in display order.
 */
public class ChannelConfig {
	private final List<ChannelOption> options;

	public ChannelConfig(List<ChannelOption> options) {
		this.options = Collections.unmodifiableList(new ArrayList<>(options));
	}

	/** Reads a JSON array of channel options (see ChannelOption.fromJson); null gives none. */
	public static ChannelConfig fromJson(JSONArray json) {
		List<ChannelOption> options = new ArrayList<>();
		if (json != null) {
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = json.optJSONObject(i);
				if (item != null) {
					options.add(ChannelOption.fromJson(item));
				}
			}
		}
		return new ChannelConfig(options);
	}

	public List<ChannelOption> getOptions() {
		return options;
	}

	/** The option of the channel with that name, or null. */
	public ChannelOption findByName(String name) {
		for (ChannelOption option : options) {
			if (option.getChannel().name.equals(name)) {
				return option;
			}
		}
		return null;
	}

	public boolean isEmpty() {
		return options.isEmpty();
	}
}
