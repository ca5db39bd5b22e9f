// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.biz

import java.io.IOException

/** A failed request: the message to show and its kind (an HTTP code, or a code of the server's). */
class NetError(message: String?, val errorType: Int) : IOException(message)
