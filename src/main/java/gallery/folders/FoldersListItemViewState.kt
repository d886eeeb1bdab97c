package gallery.folders

import media.FolderItem

/**
 * Single entry shown in folders list.
 */
data class FoldersListItemViewState(val folderItem: FolderItem)
