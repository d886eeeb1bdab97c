package effects

import android.os.Looper
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment
import cosplay.ai.aieffects.edit.feature.edit.EditState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class AiEffectsContainerTest {

    @Test
    fun containerIsInjectedThroughItsBaseAndStartsIdle() {
        val activity = Robolectric.buildActivity(InjectingActivity::class.java).setup().get()
        val container = AiEffectsContainerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        container.coreSharedPref.preferences.edit().putBoolean("FILIGRAM_SHOW", true).commit()
        assertTrue(activity.getSharedPreferences("core_shared_pref", 0).getBoolean("FILIGRAM_SHOW", false))
        assertTrue(container.getViewModel().editState.value is EditState.IdleState)
        assertTrue(container.binding!!.root.isAttachedToWindow)
    }

    @Test
    fun loadingStatesAreEqualOnlyWithTheSameProgressAndButtons() {
        val state = EditState.LoadingState(40, true, false)
        assertEquals(state, EditState.LoadingState(40, true, false))
        assertEquals(state.hashCode(), EditState.LoadingState(40, true, false).hashCode())
        assertNotEquals(state, EditState.LoadingState(41, true, false))
        assertNotEquals(state, EditState.LoadingState(40, false, false))
        assertNotEquals(state, EditState.LoadingState(40, true, true))
        // cancel and dismiss weigh differently, so swapping them changes the hash
        assertNotEquals(EditState.LoadingState(0, true, false).hashCode(), EditState.LoadingState(0, false, true).hashCode())
        assertTrue(state.toString().startsWith("Loading(progress=40, showCancel=true"))
    }
}
