/*
 * Presence checks on banner and misc-info response models. Each check is true just when its field
 * is non-null, and hasTitleAndSubtitle needs both banner fields.
 */
package com.ss.android.ugc.aweme.tv.search.v2.mapper

import com.ss.android.ugc.aweme.tv.search.v2.data.api.model.misc.NewModeResponseSearchMiscInfo
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.ResultsBanner

internal fun ResultsBanner.hasTitle() =
            topBanner != null

        internal fun ResultsBanner.hasSubtitle() =
            tools != null

        internal fun ResultsBanner.hasTitleAndSubtitle() =
            hasTitle() && hasSubtitle()

internal fun NewModeResponseSearchMiscInfo.hasPrimarySection(): Boolean =
            searchNilText != null

        internal fun NewModeResponseSearchMiscInfo.hasSecondarySection(): Boolean =
            suicidePrevent != null

        internal fun NewModeResponseSearchMiscInfo.hasTertiarySection(): Boolean =
            header != null

        /**
         * Because of the safe call, this and hasSectionExtra return false whenever suicidePrevent
         * itself is null, and not only when its nested banner field is null.
         */
        internal fun NewModeResponseSearchMiscInfo.hasSectionDetail(): Boolean =
            suicidePrevent?.bannerHeader != null

        internal fun NewModeResponseSearchMiscInfo.hasSectionExtra(): Boolean =
            suicidePrevent?.bannerBody != null
