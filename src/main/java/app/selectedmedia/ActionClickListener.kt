/*
 * Dispatches a click to one of three behaviours chosen by the action code, casting the untyped
 * target to the type that code expects. Code 0 runs a selected-media list's apply callback. Code 1
 * stores the chosen skin and navigates onward. Any other code sends a close event for the
 * daily-limit paywall and pops its back stack. A target that does not match its code fails with a
 * ClassCastException only when the click happens.
 */
package app.selectedmedia

import android.view.View
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinArgs
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinTarget
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinTypeFragment
import cosplay.ai.core.event.EventProvider
import cosplay.ai.paywall.ui.paywallvariant.legacy.PaywallDialogDailyLimitFragment
import cosplay.ai.uimodule.extensions.preventDoubleClick

/**
 * The target must match the action: SelectedMediaListView for 0, SelectSkinTypeFragment for 1,
 * PaywallDialogDailyLimitFragment for anything else.
 */
class ActionClickListener(private val target:Any,private val action:Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0-> {
                val v = target as SelectedMediaListView
                v.applyListener?.invoke()
            }
            1-> {
                val fragment=target as SelectSkinTypeFragment
                // The clicked view is asserted non-null, so a null view throws here before any
                // state is written.
                v!!.preventDoubleClick(500L)
                // The selected skin is written into the repository request before the event and
                // navigation run, so the request already holds it when the next screen opens.
                fragment.viewModel.repository.request.skinType = fragment.viewModel.selectedSkin.value
                EventProvider.sendEvent(null, "skinSelected")
                // The navigation target combines the current selection with gender, path, photo
                // count, skin and source read from this fragment's arguments. requireArguments
                // throws if the fragment has none.
                val skin = SelectSkinTarget(
                    fragment.viewModel.selectedSkin.value,
                    SelectSkinArgs.fromBundle(fragment.requireArguments()).gender,
                    SelectSkinArgs.fromBundle(fragment.requireArguments()).path,
                    SelectSkinArgs.fromBundle(fragment.requireArguments()).photoCount,
                    SelectSkinArgs.fromBundle(fragment.requireArguments()).skin,
                    SelectSkinArgs.fromBundle(fragment.requireArguments()).source
                )
                // With no navigation callbacks attached, the skin is still stored and the event
                // sent, but no navigation happens.
                fragment.navigationCallbacks?.navigateTo(skin, null)
            }
            else -> {
                val v=target as PaywallDialogDailyLimitFragment
                // A missing ref or source is sent as an empty string through orEmpty, while a
                // missing filter is passed on as null.
                v.viewModel.paywallEvent.sendCloseEvent(v.viewModel.paywallData?.ref.orEmpty(), v.viewModel.source.orEmpty(), v.viewModel.paywallData?.filter)
                v.binding?.closeTextView?.preventDoubleClick(500L)
                androidx.navigation.fragment.NavHostFragment.findNavController(v).popBackStack()
            }
        }
    }
}
