// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.ui.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

interface RefreshViewInterface {
    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?)
}
