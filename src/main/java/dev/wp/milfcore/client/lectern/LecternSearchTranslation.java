package dev.wp.milfcore.client.lectern;

import dev.emi.emi.search.EmiSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.jetbrains.annotations.Nullable;

/**
 * Translates an EMI query into an Ars Nouveau lectern query, or yields null when
 * the query uses a feature that cannot be translated.
 */
public final class LecternSearchTranslation {
	private LecternSearchTranslation() {}

	@Nullable
	public static String fromEmi(String query) {
		List<String> terms = new ArrayList<>();
		String prefix = "";

		Matcher matcher = EmiSearch.TOKENS.matcher(query);
		while (matcher.find()) {
			String token = matcher.group();
			// A lone & or - is only a separator and is skipped.
			if (token.equals("&") || token.equals("-"))
				continue;
			if (token.startsWith("-") || token.equals("|")) // negation and OR are not translated
				return null;

			String prefixType = "";
			// @, # and $ are stripped off as the term's prefix.
			if ("@#$".indexOf(token.charAt(0)) >= 0) {
				prefixType = token.substring(0, 1);
				token = token.substring(1);
			}

			if (token.length() > 1 && token.startsWith("/") && token.endsWith("/"))
				return null; // regexes are not translated
			if (token.length() > 1 && token.startsWith("\"") && token.endsWith("\""))
				token = token.substring(1, token.length() - 1);
			// A quoted empty string such as "" becomes empty here and is skipped.
			if (token.isEmpty())
				continue;

			// Only a single prefixed term, or several prefix-less terms, are translated.
			if (prefixType.equals("$")) // treated as no prefix
				prefixType = "";
			// "iron ingot" gives "iron ingot" and "@mod" gives "@mod". "@mod iron" and "iron @mod"
			// give null.
			if (!terms.isEmpty() && (!prefixType.isEmpty() || !prefix.isEmpty()))
				return null;

			prefix = prefixType;
			terms.add(token);
		}

		// A query with no terms gives "".
		return prefix + String.join(" ", terms);
	}
}
