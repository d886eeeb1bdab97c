package com.elvalia.web2applib.remote

/** Marks the remote layer of the web-to-app library; ApiManager creates it before its client. */
class RemoteModule
