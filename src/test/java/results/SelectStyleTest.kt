package results

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleViewModel
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStyleData
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStylePromotionPaywallData
import cosplay.ai.core.event.EventProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectStyleTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        RemoteConfigFacade.manager = null
    }

    private fun config(value: String) {
        val builder = RemoteConfig.Builder(app)
        builder.defaults.map["select_style"] = value
        RemoteConfigFacade.manager =
            RemoteConfigManagerImpl(builder.context, builder.defaults, FetchType.Default, builder.errorCallback)
    }

    @Test
    fun offeredStylesArePickedAndDroppedByTapsAndGiveTheProducts() {
        config(
            """{"promotion":"https://cdn.example/promo.png","styles":[
              {"id":"anime","name":"Anime","video":"a.mp4"},{"name":"no id"},{"id":"clay","name":"Clay"}]}"""
        )
        val viewModel = SelectStyleViewModel(app, EventProvider(app))

        viewModel.load()
        val items = viewModel.items.value
        assertEquals(SelectStylePromotionPaywallData("https://cdn.example/promo.png"), items.first())
        val styles = items.filterIsInstance<SelectStyleData>()
        assertEquals(listOf("anime", "clay"), styles.map { it.id })

        viewModel.onStyleClicked(styles[1])
        viewModel.onStyleClicked(styles[0])
        assertEquals(listOf("anime", "clay"), viewModel.selectedProducts())
        viewModel.onStyleClicked(styles[1])
        assertEquals(listOf("anime"), viewModel.selectedProducts())
        assertEquals(listOf(true, false), viewModel.items.value.filterIsInstance<SelectStyleData>().map { it.isSelected })
    }

    @Test
    fun missingOrBrokenConfigOffersNothing() {
        config("not json")
        val viewModel = SelectStyleViewModel(app, EventProvider(app))

        viewModel.load()

        assertEquals(emptyList<Any>(), viewModel.items.value)
    }
}
