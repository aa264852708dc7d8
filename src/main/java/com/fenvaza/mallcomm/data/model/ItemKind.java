package com.fenvaza.mallcomm.data.model;

/**
 * What a stream item is, as the server names it ("kind"). The label is shown on featured rows.
 */
public enum ItemKind {
	Standard("standard", ""),
	Offer("offer", "Offer"),
	Job("job", "Job"),
	News("news", "News"),
	Event("event", "Event"),
	Link("link", "Link");

	private final String key;
	private final String label;

	ItemKind(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The kind named by key; Standard for an unknown or missing key.
	 */
	public static ItemKind fromKey(String key) {
		if (key != null) {
			for (ItemKind kind : values()) {
				if (kind.key.equalsIgnoreCase(key.trim())) {
					return kind;
				}
			}
		}
		return Standard;
	}
}
