package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

/** Two parts of a search answer kept together (a safety banner and its tools). */
data class SearchResultPair<A, B>(val first: A, val second: B)
