package cosplay.ai.aieffects.share.viewpager

fun notifySlidesRoutine(fragment: VideoFragment) {
    // Redraw and clearing the loading flag follow the adapter refresh, so the page state reads the
    // new slides.
    fragment.slideAdapter.notifyDataSetChanged()
    fragment.updatePageState()
    fragment.dispatchDraw()
    fragment.loading.value = false
}
