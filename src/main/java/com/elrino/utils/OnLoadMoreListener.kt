/*
 * Declares a single no-argument callback, onLoadMore, for implementers to handle.
 */
package com.elrino.utils

interface OnLoadMoreListener {
     fun onLoadMore()
}
