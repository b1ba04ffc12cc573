package com.bradanix.bradanix.features.search.data.models

import java.util.Date

class AlgoliaCredentials {
    /*The TTL (in seconds) passed by the server. The end time of expiration should be stored instead.*/
    var ttl: Int = 0
        private set
    val apiKey = ""
    val applicationId = ""
    val index = ""
    /**
     * Transient keeps createdAt out of serialization, so expiry counts from when this object was
     * built.
     */
    @Transient
    private val createdAt: Long = Date().time
    /**
     * Example: ttl 3600 gives createdAt plus 3,600,000 ms, one hour later.
     */
    val expiration: Double get() {
        return createdAt + ttl.toDouble() * 1000
    }
}
