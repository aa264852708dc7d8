package com.fenvaza.mallcomm.search;

/**
 * A row that can be narrowed by the search query and by the selected topics.
 */
public interface SearchFilter {

	/**
	 * Whether the row matches the search text; a null query matches every row.
	 */
	boolean matchesSearch(String query);

	/**
	 * The topic test used by the filter menu: whether the row carries the given topic.
	 */
	boolean matchesTopic(String topic);
}
