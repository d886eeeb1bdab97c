package com.elvalia.remoteconfiglib.manipulator

/** What an event sender is handed to act on remote config values. */
interface RemoteConfigManipulator
