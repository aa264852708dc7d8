package com.fenvaza.mallcomm.e0.g0.a0.a;

import org.json.JSONObject;

/**
 * One channel a new account can register for (e.g. shopper or retailer), with its label.
 */
public class ChannelOption {
	private final Channel channel;
	private final String label;

	/** A registration channel: its id on the server and its name (the key sent with a registration). */
	public static class Channel {
		public final int id;
		public final String name;

		public Channel(int id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public ChannelOption(Channel channel, String label) {
		this.channel = channel;
		this.label = label;
	}

	/** Reads {"id": 1, "name": "shopper", "label": "I am a shopper"}; the label defaults to the name. */
	public static ChannelOption fromJson(JSONObject json) {
		String name = json.optString("name");
		return new ChannelOption(new Channel(json.optInt("id"), name), json.optString("label", name));
	}

	public Channel getChannel() {
		return channel;
	}

	public String getLabel() {
		return label;
	}
}
