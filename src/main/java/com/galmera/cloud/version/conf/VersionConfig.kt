package com.galmera.cloud.version.conf

/** What the update check asks: the server, the app type and the current token. */
object VersionConfig {
    var UPDATE_IP = ""
    var APP_TYPE = ""
    var authorization: () -> String = { "" }
}
