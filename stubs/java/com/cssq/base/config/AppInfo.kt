// Stand-in for the maker's SDK (com.cssq.base): the app's build facts.
package com.cssq.base.config

object AppInfo {
    /** The store channel the build was made for ("004": Huawei's store, which asks for the agreement tick). */
    var channel: String = "000"
}
