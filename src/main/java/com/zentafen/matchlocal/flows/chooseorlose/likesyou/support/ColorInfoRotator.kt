/*
 * Keeps a fixed ring of six color and summary schemes and hands them out in round-robin order,
 * shared by the whole process as a singleton. The ring is filled once at initialization, and each
 * nextColorInfo call rotates it by one. Consecutive calls therefore return schemes 1, 2 and so on
 * up to 6, then 1 again.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.support

import com.zentafen.swipe.R
import java.util.LinkedList

object ColorInfoRotator {

    /**
     * The list is never empty after init, so removeFirst cannot throw. LinkedList makes both ends
     * of the rotation constant-time.
     */
    private val colorInfos = LinkedList<ColorInfo>()

    init {
        colorInfos.add(ColorInfo(R.color.col_bg_color1, R.color.col_text_color1,
                R.color.col_description_color1, R.string.col_summary_1, R.string.col_summary_1))
        // This is the only entry whose two summary string ids differ; the other five repeat the
        // same id.
        colorInfos.add(ColorInfo(R.color.col_bg_color2, R.color.col_text_color2,
                R.color.col_description_color2, R.string.col_summary_2_male, R.string.col_summary_2_female))
        colorInfos.add(ColorInfo(R.color.col_bg_color3, R.color.col_text_color3,
                R.color.col_description_color3, R.string.col_summary_3, R.string.col_summary_3))
        colorInfos.add(ColorInfo(R.color.col_bg_color4, R.color.col_text_color4,
                R.color.col_description_color4, R.string.col_summary_4, R.string.col_summary_4))
        colorInfos.add(ColorInfo(R.color.col_bg_color5, R.color.col_text_color5,
                R.color.col_description_color5, R.string.col_summary_5, R.string.col_summary_5))
        colorInfos.add(ColorInfo(R.color.col_bg_color6, R.color.col_text_color6,
                R.color.col_description_color6, R.string.col_summary_6, R.string.col_summary_6))
    }

    // Hands out the first entry and moves it to the end, cycling through the schemes.
    @Synchronized
    fun nextColorInfo(): ColorInfo {
        // Removing and then re-appending keeps the size at six. The lock makes the pair one step,
        // so another thread never sees the five-entry list in between.
        val likesYouColorInfo = colorInfos.removeFirst()
        colorInfos.addLast(likesYouColorInfo)
        return likesYouColorInfo
    }
}
