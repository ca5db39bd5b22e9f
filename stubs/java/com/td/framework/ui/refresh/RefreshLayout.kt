// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.ui.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh. */
class RefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs), RefreshViewInterface
