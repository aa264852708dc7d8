/*
 * Checks an email address against configured SSO domain patterns, which the constructor sorts once
 * into three lists; matches tries suffix patterns, then '#' patterns, then exact equality, and
 * stops at the first hit.
 */
package com.fenvaza.mallcomm.sso;

import com.fenvaza.mallcomm.Helpers.ListUtils;

import java.util.List;

public class DomainMatcher {

	private List<String> exactDomains;
	private List<String> wildcardDomains;
	private List<String> hashDomains;

	/**
	 * Entries without '*' must equal the whole address; '@' entries lose every '*' and are split
	 * by whether they contain '#'.
	 */
	public DomainMatcher(List<String> domains) {
		exactDomains = ListUtils.filter(domains,
				domain -> !domain.contains("*"));

		wildcardDomains = ListUtils.filterMap(domains,
				domain -> domain.replace("*",""),
				domain -> domain.startsWith("@") && !domain.contains("#"));

		hashDomains = ListUtils.filterMap(domains,
				domain -> domain.replace("*",""),
				domain -> domain.startsWith("@") && domain.contains("#"));
	}

	/**
	 * No address (e.g. signed out) matches nothing.
	 */
	public boolean matches(String address) {
		if (address == null)
			return false;

		for (String domain : wildcardDomains) {
			if (address.endsWith(domain))
				return true;
		}

		// '#' in a domain matches any single character
		for (String domain : hashDomains) {
			if (address.length() > domain.length()) {
				String tail = address.substring(address.length() - domain.length());

				boolean eq = true;

				for (int i = 0; i < domain.length(); i++)
					if (domain.charAt(i) != '#' && domain.charAt(i) != tail.charAt(i)) {
						eq = false;
						break;
					}

				if (eq) return true;
			}
		}

		for (String domain : exactDomains) {
			if (domain.equals(address))
				return true;
		}

		return false;
	}
}
