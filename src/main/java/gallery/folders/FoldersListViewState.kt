package gallery.folders

/**
 * State of the folders list.
 *
 * @param isShowing Indicates if list of folders is currently showed.
 * @param items Items shown in the list.
 */
data class FoldersListViewState(val isShowing: Boolean, val items: List<FoldersListItemViewState>)
