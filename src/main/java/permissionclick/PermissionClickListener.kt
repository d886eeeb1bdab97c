/*
 * Adapts a plain callback to a click listener and ignores which view was clicked.
 */
package permissionclick

import android.view.View

class PermissionClickListener(
    val onClicked: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        onClicked()
    }
}
