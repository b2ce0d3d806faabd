package com.tallalix.statistic.model

/**
 * The body of a statistics report: the base info and each record as JSON text, which ReportHost
 * inlines after Gson writes them.
 */
data class SendRequestData(
    val baseInfo: String,
    val packageName: String,
    val extra: String,
    val list: List<String>,
)
