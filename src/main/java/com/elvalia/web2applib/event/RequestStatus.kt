package com.elvalia.web2applib.event

/** Idle until a request fails; Retriable once the back-off wait has passed. */
enum class RequestStatus { Idle, Failed, Retriable }
