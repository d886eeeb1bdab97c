package cosplay.ai.core.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.elvalia.appchecklib.AppCheck
import cosplay.ai.core.event.EventProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import playstore.goToPlayStore
import prefs.CoreSharedPref
import resources.Strings
import updatedialog.UpdateDialog
import updatedialog.UpdateDialogData

/**
 * Subclasses supply the NavController. Returning null makes navigateSafely do nothing.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getNavController(): NavController?

    interface NavigationCallbacks {
        fun navigateTo(directions: NavDirections, extras: ActivityNavigator.Extras?)
        fun onNavigationError()
        fun onDialogDismissed()
    }

    @Inject
    lateinit var eventProvider: EventProvider

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    var updateDialog: UpdateDialog? = null

    // Navigates only when the current destination declares the direction's action
    fun navigateSafely(
        direction: NavDirections? = null, navigatorExtras: ActivityNavigator.Extras? = null
    ) {
        // A null direction, or an action the current destination does not declare, is silently
        // ignored instead of being passed to navigate.
        getNavController()?.let { navController ->
            if (direction != null && navController.currentDestination?.getAction(direction.actionId) != null) {
                if (navigatorExtras != null) {
                    navController.navigate(direction.actionId, direction.arguments, null, navigatorExtras)
                } else {
                    navController.navigate(direction.actionId, direction.arguments, null, null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection restarts each time the activity reaches STARTED and stops below it, so
        // AppCheck updates are not handled while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older value when a newer one arrives.
                AppCheck.getAppCheckData().collectLatest {
                    coreSharedPref.run {
                        // A null country or identifier leaves the previously stored value
                        // unchanged.
                        it.country?.let { country ->
                            preferences.edit().putString("KEY_MY_COUNTRY", country).apply()
                        }
                    }

                    coreSharedPref.run {
                        it.identifier?.let { identifier ->
                            preferences.edit().putString("USER_IDENTIFIER", identifier).apply()
                        }
                        it.isUserReviewer?.let { reviewer ->
                            preferences.edit().putBoolean("IS_REVIEWER", reviewer).apply()
                        }
                    }
                    if (it.forceUpdate == true){
                        val title = getString(Strings.its_time_for_an_update)
                        val message = getString(Strings.looks_like_you_have_an_older)
                        val updateButtonText = getString(Strings.update_now)
                        // Prevents stacking a second dialog when forceUpdate arrives as true more
                        // than once.
                        if (updateDialog == null) {
                            val newDialog = UpdateDialog(this@BaseActivity, true)
                            updateDialog = newDialog
                            newDialog.show(
                                UpdateDialogData(
                                    title,
                                    message,
                                    updateButtonText,
                                    null,
                                ),
                                onUpdateClicked = { this@BaseActivity.goToPlayStore(null) }
                            )
                        }
                    }else{
                        // Clearing the reference lets a later forceUpdate show a fresh dialog.
                        updateDialog?.let { shownDialog ->
                            shownDialog.dialog.dismiss()
                            updateDialog = null
                        }
                    }

                }
            }
        }

        lifecycleScope.launch {
            // Refreshes AppCheck each time the activity resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AppCheck.refresh()
            }
        }
    }
}
