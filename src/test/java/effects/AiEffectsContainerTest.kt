/*
 * Checks the value semantics of EditState.LoadingState: equality and hash code follow the progress
 * and both button flags, and the text form begins with the progress and the cancel flag.
 */
package effects

import cosplay.ai.aieffects.edit.feature.edit.EditState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiEffectsContainerTest {

    @Test
    fun loadingStatesAreEqualOnlyWithTheSameProgressAndButtons() {
        val state = EditState.LoadingState(40, true, false)
        assertEquals(state, EditState.LoadingState(40, true, false))
        assertEquals(state.hashCode(), EditState.LoadingState(40, true, false).hashCode())
        // Changing any one of the three fields alone breaks equality.
        assertNotEquals(state, EditState.LoadingState(41, true, false))
        assertNotEquals(state, EditState.LoadingState(40, false, false))
        assertNotEquals(state, EditState.LoadingState(40, true, true))
        // cancel and dismiss weigh differently, so swapping them changes the hash
        assertNotEquals(EditState.LoadingState(0, true, false).hashCode(), EditState.LoadingState(0, false, true).hashCode())
        // The string form is named Loading, not LoadingState, and lists the progress first.
        assertTrue(state.toString().startsWith("Loading(progress=40, showCancel=true"))
    }
}
