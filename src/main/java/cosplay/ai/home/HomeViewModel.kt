/*
 * Turns the remote config's JSON rows into the home list. parseRows reads each element through a
 * Gson adapter that picks the data class named by the element's "kind". The rows LiveData then
 * moves the upgrade row out of the list into the upgrade field, and upgradeRow hands that row out
 * unless the user is premium. Because upgrade is filled only while the rows block runs, upgradeRow
 * answers null until rows has been observed and has finished its first run.
 */
package cosplay.ai.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.result.ResultDao
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import cosplay.ai.aiavatars.common.usecase.CheckResultUseCase
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.home.adapter.aiavatar.HomeBannerImageData
import cosplay.ai.home.adapter.aiavatar.HomeBannerVideoData
import cosplay.ai.home.adapter.carousel.HomeCarouselData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoData
import cosplay.ai.home.adapter.feedback.HomeFeedBackData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalData
import cosplay.ai.home.adapter.quickstart.HomeQuickStartData
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.Home4GridSquareData
import cosplay.ai.home.adapter.section.Home4GridVideoData
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.home.adapter.section.HomeSectionData
import cosplay.ai.home.adapter.squarelist.HomeSquareListBackgroundData
import cosplay.ai.home.adapter.squarelist.HomeSquareListData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemVideoData
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import javax.inject.Inject
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * View model of the home screen: its rows come from the remote config value [KEY_ROWS] (the app's
 * defaults until a fetched value replaces them), read once the remote config's sync has ended.
 */
class HomeViewModel @Inject constructor(
    private val repository: ResultDao,
    private val checkResultUseCase: CheckResultUseCase,
    private val eventProvider: EventProvider,
    private val remoteConfigViewModel: RemoteConfigViewModel,
    private val coreSharedPref: CoreSharedPref,
) : BaseViewModel() {

    /**
     * Written only by the rows block; it stays null when the config holds no upgrade row or when
     * rows was never observed.
     */
    private var upgrade: HomeUpgradePaywallData? = null

    /** The rows, less the upgrade row, which [upgradeRow] hands on. */
    val rows: LiveData<List<BaseAdapterData>> = liveData {
        remoteConfigViewModel.awaitSync()
        // Any parse failure yields an empty list here, so the screen gets no rows rather than an
        // error. One unknown kind anywhere, even in a nested item, fails the whole array.
        val all = parseRows(remoteConfigViewModel.getRemoteValue(KEY_ROWS))
        // Only the first upgrade row is kept. For example, [upgrade A, quick start, upgrade B]
        // keeps A and emits only the quick start row, because the filter drops both upgrades.
        upgrade = all.firstNotNullOfOrNull { it as? HomeUpgradePaywallData }
        emit(all.filter { it !is HomeUpgradePaywallData })
    }

    /** The config's upgrade row while the user is not premium; null (no row) once premium. */
    fun upgradeRow(): HomeUpgradePaywallData? = if (coreSharedPref.isPremium()) null else upgrade

    companion object {
        const val KEY_ROWS = "home_rows"

        // A row is a JSON object naming its kind (its data class) beside that class's fields;
        // the items of sections and lists are rows too.
        private val kinds = listOf(
            HomeUpgradePaywallData::class, HomeQuickStartData::class, HomeBannerImageData::class, HomeBannerVideoData::class,
            HomeCarouselData::class, HomeCarouselVideoData::class, HomeSectionData::class, Home4GridData::class,
            Home4GridVideoData::class, Home4GridSquareData::class, Home4GridVideoSquareData::class,
            HomeListHorizontalData::class, HomeHorizontalItemData::class, HomeHorizontalItemVideoData::class,
            HomeSquareListData::class, HomeSquareListBackgroundData::class, HomeSquareListItemData::class,
            HomeSquareListItemVideoData::class, HomeFeedBackData::class,
        ).associateBy { it.java.simpleName }

        /**
         * The adapter is registered for BaseAdapterData itself, so both the top-level array
         * elements and every List<BaseAdapterData> field pass through it. The kind is the class's
         * simple name, so renaming a data class, or leaving it out of kinds, makes JSON with that
         * kind unreadable.
         */
        private val gson = GsonBuilder().registerTypeAdapter(
            BaseAdapterData::class.java,
            JsonDeserializer<BaseAdapterData> { json, _, context ->
                val kind = json.asJsonObject.get("kind")?.asString
                // Deserializing against the concrete class does not re-enter this adapter, and the
                // extra "kind" member is skipped because no row class has that field. Absent
                // fields keep their constructor defaults, since every parameter has one:
                // {"kind":"HomeQuickStartData","title":"Go"} gives haveToken false. A missing or
                // unlisted kind throws.
                context.deserialize(json, (kinds[kind] ?: throw JsonParseException("Unknown row kind $kind")).java)
            }
        ).create()

        /** The rows of a [KEY_ROWS] value; none when it is empty or not readable. */
        fun parseRows(value: String): List<BaseAdapterData> =
            runCatching { gson.fromJson(value, Array<BaseAdapterData>::class.java)?.toList() }.getOrNull().orEmpty()
    }
}
