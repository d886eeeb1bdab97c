/*
 * Refreshes slides, re-syncs page selection and composer, then turns off the loading flag.
 */
package cosplay.ai.aieffects.share.viewpager

fun notifySlidesRoutine(fragment: VideoFragment) {
    fragment.photoAdapter.notifyDataSetChanged()
    PhotoPageAction(fragment).invoke()
    fragment.refreshComposer()
    fragment.loading.value = false
}
