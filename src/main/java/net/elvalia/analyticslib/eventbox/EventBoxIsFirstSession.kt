package net.elvalia.analyticslib.eventbox

suspend fun EventBox.isFirstSession(): Boolean {
    // Reads sender once into a local before the suspending call.
    val sender = sender
    return sender.isFirstOpen()
}
