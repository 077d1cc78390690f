// Stand-in for EMI's EmiSearch: how a query splits into tokens: an optional -, an optional @ # $ prefix, then a quoted
// string, a /regex/ or a word; & and | stand alone.
package dev.emi.emi.search;

import java.util.regex.Pattern;

public class EmiSearch {
	public static final Pattern TOKENS = Pattern.compile("-?[@#$]?(\"[^\"]*\"?|/[^/]*/?|[^\\s|&]+)|[|&]");
}
