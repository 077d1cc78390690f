// Stand-in for Ars Nouveau's IAutoFillTerminal: the recipe viewers' search boxes a lectern search is synced to.
package com.hollingsworth.arsnouveau.client.container;

import java.util.ArrayList;
import java.util.List;

public interface IAutoFillTerminal {
	List<ISearchHandler> updateSearch = new ArrayList<>();

	static void sync(String search) {
		for (ISearchHandler handler : updateSearch)
			handler.setSearch(search);
	}

	interface ISearchHandler {
		void setSearch(String search);

		String getSearch();
	}
}
