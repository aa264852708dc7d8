package com.fenvaza.mallcomm.feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a stream load asks for beyond the category: a search text, topics and a page.
 */
public class Filter {
	private String query;
	private final List<String> topics = new ArrayList<>();
	private int page;

	public Filter() {
	}

	public Filter(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}

	public Filter setQuery(String query) {
		this.query = query;
		return this;
	}

	public List<String> getTopics() {
		return Collections.unmodifiableList(topics);
	}

	public Filter addTopic(String topic) {
		if (topic != null && !topics.contains(topic)) {
			topics.add(topic);
		}
		return this;
	}

	public int getPage() {
		return page;
	}

	public Filter setPage(int page) {
		this.page = Math.max(0, page);
		return this;
	}

	/** The topics as one comma separated text, or null for none. */
	public String getTopicsText() {
		return topics.isEmpty() ? null : String.join(",", topics);
	}
}
