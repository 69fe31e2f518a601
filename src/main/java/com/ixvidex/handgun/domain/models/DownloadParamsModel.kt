package com.ixvidex.handgun.domain.models

import types.ItemType

/**
 * What a download job fetches for one item: the file names of its videos (urls), their total size,
 * and the items below it (a course's lessons, a lesson's drills). Passed to the worker as JSON.
 */
data class DownloadParamsModel(
    val id: String,
    val type: ItemType,
    var size: Long = 0L,
    var urls: List<String> = emptyList(),
    var title: String = "",
    val child: ArrayList<DownloadParamsModel> = arrayListOf()
)
