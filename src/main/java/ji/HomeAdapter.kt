/*
 * Home-screen list adapter: a DelegateAdapter built with a fixed list of row delegates and the
 * click callback, plus helpers that read and change its currentList. The lookups scan the
 * top-level rows and, for some row types, the items nested in them. updatePaywall edits existing
 * paywall rows in place and adds or removes one through submitList. releaseVideoPlayers and
 * markGridItemsChecked walk the same rows to release ExoPlayer instances and set checked flags.
 */
package ji

import androidx.media3.exoplayer.ExoPlayer
import bl.Callback
import cosplay.ai.home.adapter.aiavatar.HomeBannerVideoData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoDelegate
import cosplay.ai.home.adapter.carousel.HomeCarouselImageDelegate as HomeListCarouselRow
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalRow as HorizontalItemDelegate
import cosplay.ai.home.adapter.quickstart.HomeQuickStartData
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.Home4GridVideoData
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.home.adapter.section.HomeSectionData
import cosplay.ai.home.adapter.squarelist.HomeSquareListBackgroundData
import cosplay.ai.home.adapter.squarelist.HomeSquareListData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemVideoData
import cosplay.ai.home.adapter.squarelist.SquareListBackgroundDelegate
import cosplay.ai.home.adapter.squarelist.HomeSquareListRow as SquareListItemDelegate
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import home.banner.BannerDelegate
import home.banner.QuickStartDelegate
import adapterdelegate.DelegateAdapter
import home.feedback.FeedbackDelegate
import quickstart.HomeQuickStartHolder
import app.home.grid.Home4GridDelegate
import app.home.grid.Home4GridSquareDelegate
import app.home.grid.SectionDelegate
import app.home.grid.SquareListDelegate
import app.home.grid.UpgradeDelegate
import oi.RowDelegate

/**
 * Each adapter instance creates new delegate objects. The click callback is passed to
 * DelegateAdapter and also kept as a property.
 */
class HomeAdapter(val clickListener: Callback<Any?, Unit>) : DelegateAdapter(
    clickListener, listOf(
        BannerDelegate(),
        Home4GridDelegate(),
        SectionDelegate(),
        FeedbackDelegate(),
        RowDelegate(),
        HomeListCarouselRow(),
        HomeCarouselVideoDelegate(),
        QuickStartDelegate(),
        HorizontalItemDelegate(),
        UpgradeDelegate(),
        SquareListBackgroundDelegate(),
        SquareListItemDelegate(),
        SquareListDelegate(),
        Home4GridSquareDelegate(),
        HomeQuickStartHolder()
    )
) {

    // Items nested in a horizontal row or section report their index inside that row.
    fun findItemPosition(data: BaseAdapterData): Int {
        val items = currentList

        // Rows are scanned in order and the first match wins. A nested match returns only its
        // index inside its row, so the result cannot tell a nested index from a top-level one.
        // Example: data that is item 2 of a horizontal row at list index 5 returns 2.
        items.forEachIndexed { itemListIndex, itemData ->
            if (itemData == data) {
                return@findItemPosition itemListIndex
            }

            if (itemData is HomeListHorizontalData) {
                itemData.items?.forEachIndexed { horizontalItemIndex, horizontalItem ->
                    if (horizontalItem == data) {
                        return@findItemPosition horizontalItemIndex
                    }
                }
            } else if (itemData is HomeSectionData) {
                itemData.items?.forEachIndexed { gridItemIndex, gridItem ->
                    if (gridItem == data) {
                        return@findItemPosition gridItemIndex
                    }
                }
            }
        }

        // Not finding data also returns 0, the same result as a match at the first position.
        return 0
    }


    fun findSectionById(id: String?): HomeSectionData? {
        // A null id matches only a section whose id is also null. The as? cast only narrows the
        // type, because the predicate has already checked it.
        return currentList.firstOrNull { item ->
            item is HomeSectionData && item.id == id
        } as? HomeSectionData
    }

    fun updatePaywall(paywallItem: HomeUpgradePaywallData?) {
        val items = currentList
        var foundIndex = -1
        // Every paywall row in the list gets its text copied from paywallItem and is notified with
        // itself as the payload. foundIndex ends on the last such row.
        items.forEachIndexed { index, item ->
            if (item is HomeUpgradePaywallData) {
                if (paywallItem != null) {
                    item.priceText = paywallItem.priceText
                    item.subtitle = paywallItem.subtitle
                    item.title = paywallItem.title
                    item.priceText = paywallItem.priceText
                    notifyItemChanged(index, item)

                }
                foundIndex = index
            }
        }

        // A non-null item with no existing row is inserted at the top. A non-null item with an
        // existing row needs nothing more. Null removes the last paywall row found, and null with
        // no row does nothing.
        if (paywallItem != null) {
            if (foundIndex == -1) {
                // The change is made on a copy, so the current list stays untouched until
                // submitList replaces it.
                val mutableItems = items.toMutableList()
                mutableItems.add(0, paywallItem)
                submitList(mutableItems)
            }
        } else if (foundIndex > -1) {
            val mutableItems = items.toMutableList()
            mutableItems.removeAt(foundIndex)
            submitList(mutableItems)
        }
    }

    /**
     * Releases players held by top-level video rows and by video items nested in horizontal,
     * square-list and square-list background rows. Items nested in section rows are not visited.
     */
    fun releaseVideoPlayers() {
        currentList.forEach {
            if (it is HomeQuickStartData) {
                try {
                    // The player reference stays on the data object after release.
                    it.player?.release()
                } catch (ignored: Exception) {

                }
            } else if (it is Home4GridVideoSquareData) {
                try {
                    it.player?.release()
                } catch (ignored: Exception) {

                }
            } else if (it is HomeSquareListItemVideoData) {
                try {
                    it.player?.release()
                } catch (ignored: Exception) {

                }
            } else if (it is HomeHorizontalItemVideoData) {
                try {
                    it.player?.release()
                } catch (ignored: Exception) {

                }
            } else if (it is Home4GridVideoData) {
                try {
                    it.player?.release()
                } catch (ignored: Exception) {

                }
            } else if (it is HomeBannerVideoData) {
                try {
                    it.player?.release()
                } catch (ignored: Exception) {

                }
            } else if (it is HomeListHorizontalData) {
                it.items?.forEach { item ->
                    if (item is HomeHorizontalItemVideoData) {
                        try {
                            item.player?.release()
                        } catch (ignored: Exception) {

                        }
                    }
                }
            } else if (it is HomeSquareListData) {
                it.items?.forEach { item ->
                    if (item is HomeSquareListItemVideoData) {
                        try {
                            item.player?.release()
                        } catch (ignored: Exception) {

                        }
                    }
                }
            } else if (it is HomeSquareListBackgroundData) {
                it.items?.forEach { item ->
                    if (item is HomeSquareListItemVideoData) {
                        try {
                            item.player?.release()
                        } catch (ignored: Exception) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Changes data only and makes no notify call, so rows already on screen show the new flags
     * only when they are next bound.
     */
    fun markGridItemsChecked() {
        currentList.forEach {
            // Only 4-grid rows whose flag reads false are set. Nested horizontal items are set to
            // true whatever their current value.
            if (it is Home4GridData && it.isChecked == false) {
                it.isChecked = true
            } else if (it is HomeListHorizontalData) {
                it.items?.forEach { item ->
                    if (item is HomeHorizontalItemData) {
                        item.isChecked = true
                    }
                }
            }

        }
    }
}
