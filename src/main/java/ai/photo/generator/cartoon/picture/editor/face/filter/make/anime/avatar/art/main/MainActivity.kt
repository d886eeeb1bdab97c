package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import cosplay.ai.core.base.ui.BaseActivity

/**
 * The main screen: hosts the app's navigation graph; its screens navigate through
 * [BaseActivity.NavigationCallbacks].
 */
class MainActivity : Hilt_MainActivity(), BaseActivity.NavigationCallbacks {

    override var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController = (supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment).navController
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController?.navigateUp() == true || super.onSupportNavigateUp()
    }

    override fun navigateTo(directions: NavDirections, extras: ActivityNavigator.Extras?) {
        navigateSafely(directions, extras)
    }

    override fun onNavigationError() {
        navController?.popBackStack()
    }

    override fun onDialogDismissed() {
    }
}
