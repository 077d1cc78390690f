// Stand-in for EMI's EmiApi: the text in EMI's search box (set as a player typing there would).
package dev.emi.emi.api;

public class EmiApi {
	private static String searchText = "";

	public static String getSearchText() { return searchText; }
	public static void setSearchText(String text) { searchText = text; }
}
