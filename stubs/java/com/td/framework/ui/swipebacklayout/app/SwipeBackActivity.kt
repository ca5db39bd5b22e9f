// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.ui.swipebacklayout.app

import com.td.framework.base.view.TDBaseActivity

/** A screen that closes when swiped back; the app's subclass uses only the screen itself. */
open class SwipeBackActivity : TDBaseActivity()
