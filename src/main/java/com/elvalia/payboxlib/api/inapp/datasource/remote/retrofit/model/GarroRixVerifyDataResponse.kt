package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

/** Whether the server confirmed an in-app purchase token with the store. */
data class GarroRixVerifyDataResponse(val verified: Boolean)

/** The server's state of an in-app purchase, for example whether it was consumed. */
data class GarroRixStatusDataResponse(val status: String?)
