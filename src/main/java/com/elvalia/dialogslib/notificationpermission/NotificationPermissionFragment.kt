/*
 * A dialog on the notification_permission layout that hands its two button clicks, each with id 0,
 * to a click listener and an action listener holding this fragment.
 */
package com.elvalia.dialogslib.notificationpermission

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.paywall.click.FragmentActionListener
import app.paywall.click.FragmentClickListener
import paywall.R

/** Asks whether the app may post notifications: allow requests the permission, deny just closes. */
class NotificationPermissionFragment : DialogFragment(R.layout.notification_permission) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A layout missing either id makes setOnClickListener throw NullPointerException.
        view.findViewById<View>(R.id.notificationAllow).setOnClickListener(FragmentClickListener(this, 0))
        view.findViewById<View>(R.id.notificationDeny).setOnClickListener(FragmentActionListener(this, 0))
    }
}
