package com.zentafen.matchlocal.flows.chooseorlose.likesyou.support

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * One colour scheme of a mutual-like card: background, text and description colours, and the
 * summary line for a male and for a female member.
 */
data class ColorInfo(
        @ColorRes val backgroundColor: Int,
        @ColorRes val textColor: Int,
        @ColorRes val descriptionColor: Int,
        @StringRes val summaryMale: Int,
        @StringRes val summaryFemale: Int
)
