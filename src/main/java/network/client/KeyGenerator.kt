package network.client

/** Handed to SecurityHeaderInterceptor by RetrofitFactory. */
class KeyGenerator
