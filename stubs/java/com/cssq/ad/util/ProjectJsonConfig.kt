// Stand-in for the maker's ad SDK (com.cssq.ad): the project's settings it would read from its JSON
// config: the agreement pages (placeholder addresses: the real ones come from the maker) and the
// carrier one-click login key.
package com.cssq.ad.util

object ProjectJsonConfig {
    /** The user (service) agreement page. */
    @JvmField val serviceLink = "https://www.example.com/sweety/service.html"

    /** The privacy policy page. */
    @JvmField val policyLink = "https://www.example.com/sweety/privacy.html"

    /** The membership agreement page. */
    @JvmField val memberLink = "https://www.example.com/sweety/member.html"

    /** The key of the carrier one-click login SDK; the sign-in stand-in accepts any. */
    @JvmField val aliMobileOneClickLoginKey = ""

    fun getServiceLink(): String = serviceLink

    fun getPolicyLink(): String = policyLink
}
