/*
 * Reads the navigation arguments of a SelectEditPersonFragment, throwing if the fragment has no
 * arguments.
 */
package cosplay.ai.aiavatars.steps.selectprop

object FragmentArgsHelper {

    fun parseArguments(fragment: SelectEditPersonFragment): SelectEditPersonArgs {
        return SelectEditPersonArgs.fromBundle(fragment.requireArguments())
    }
}
