// Stand-in for Ars Nouveau's SortSettings: the lectern's sort order and search mode, kept by the lectern.
package com.hollingsworth.arsnouveau.client.container;

public record SortSettings(boolean reverseSort, int sortType, int searchType) {
}
