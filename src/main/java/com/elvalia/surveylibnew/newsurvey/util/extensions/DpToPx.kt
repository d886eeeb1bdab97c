package com.elvalia.surveylibnew.newsurvey.util.extensions

import android.content.res.Resources

/** This many dp in whole pixels of the device screen. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
