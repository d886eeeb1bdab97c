/*
 * Builds the settings list from every SettingsEvent and routes a row tap to the feedback dialog or
 * a legal page. The fragment is its own Hilt component manager: onAttach asks for the component
 * and injects the fields. The view model factory is wrapped so that viewModel is built with its
 * dependencies.
 */
package cosplay.ai.settings.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapterdelegate.DelegateAdapter
import cosplay.ai.settings.ui.adapter.SettingsData
import cosplay.ai.settings.ui.adapter.SettingsEvent
import cosplay.ai.settings.ui.feedback.FeedbackDialog
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import legal.LegalPageLauncher
import prefs.CoreSharedPref
import settings.R
import settings.ui.SettingsAdapter

/**
 * The settings list: feedback opens [FeedbackDialog], terms and privacy open their pages.
 */
class SettingsFragment : Fragment(R.layout.fragment_settings), GeneratedComponentManager<Any> {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    val viewModel: SettingsViewModel by viewModels()

    private val componentManager = FragmentComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Injection follows super.onAttach, so coreSharedPref is set before onCreate and before any
     * view code reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as SettingsFragmentInjector).injectSettingsFragment(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each tapped item is cast to SettingsData, the only row type this list is given.
        val adapter = DelegateAdapter({ onRowClick(it as SettingsData) }, listOf(SettingsAdapter()))
        view.findViewById<RecyclerView>(R.id.settingsList).apply {
            layoutManager = LinearLayoutManager(view.context)
            this.adapter = adapter
        }
        val events = SettingsEvent.values()
        // One row per event in declaration order; all rows but the last show a divider, so
        // FEEDBACK and TERMS get one and PRIVACY does not.
        adapter.submitList(events.map { SettingsData(it, it != events.last()) })
    }

    private fun onRowClick(row: SettingsData) {
        when (row.event) {
            // Shown on the child manager under its TAG, so the dialog is bound to this fragment's
            // lifecycle.
            SettingsEvent.FEEDBACK -> FeedbackDialog().show(childFragmentManager, FeedbackDialog.TAG)
            SettingsEvent.TERMS -> LegalPageLauncher.openTerms(requireContext())
            SettingsEvent.PRIVACY -> LegalPageLauncher.openPrivacy(requireContext())
            null -> Unit
        }
    }
}
