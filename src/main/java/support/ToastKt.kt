/*
 * Shows a short toast for a string resource from a FragmentActivity.
 */
package support

import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showToast(@StringRes messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}
