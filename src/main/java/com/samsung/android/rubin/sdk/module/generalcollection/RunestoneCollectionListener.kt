package com.samsung.android.rubin.sdk.module.generalcollection

/**
 * Given to RunestoneCollectionProvider.onCollectionRequested: the subclass reports each collected
 * log set here, and it is sent back to the engine.
 */
interface RunestoneCollectionListener {
    fun onComplete(collectionId: String, data: List<Map<String, String>>)
}
