package com.elvalia.dialogslib.rate.noreward

/** The rate dialog's selection: zero-based stars (0 = one star), -1 for none. */
data class RatingEvent(val rating: Int)
