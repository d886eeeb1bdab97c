package net.elvalia.analyticslib.eventbox

suspend fun EventBox.isSecondSession(): Boolean {
    val sender = sender
    // Answers from whether a session is active; nothing here counts sessions.
    return sender.isSessionActive()
}
