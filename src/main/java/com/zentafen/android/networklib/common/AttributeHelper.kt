/*
 * Turns a profile's attribute answers into display text. Answer ids are looked up as indexes into
 * a string-array resource, grouped by attribute type, and marked highlighted when they appear in
 * the similar-answer list. The constructor builds the whole map once, so getAttribute only reads
 * it. Each Attribute sorts its answers when it is created and joins them into a spannable,
 * comma-separated string, highlighting shared answers through SpanHelper.
 */
package com.zentafen.android.networklib.common

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import com.zentafen.android.networklib.Res
import com.zentafen.android.networklib.model.UserProfile

class AttributeHelper(context: Context, attributes: List<UserProfile.ProfileAttribute>, similarAnswerIds: List<Int>) {
    /**
     * Answer text, indexed by answer id.
     */
    private val answerValues: Array<String>
    /**
     * Holds one Attribute per attribute type. A type that is repeated in the input keeps only its
     * last entry.
     */
    private val displayableAnswersByType: HashMap<Int, Attribute>

    /**
     * The answer list is sorted in place in init, so the list passed in is reordered and every
     * later read sees the sorted order.
     */
    class Attribute(private val attributeType: Int, private val displayableAnswers: MutableList<DisplayableAnswer>) {
        // Set only by formatText. isHighlighted reports false until formatText has run on an
        // Attribute that has a highlighted answer.
        private var highlighted = false

        init {
            // Salary ranges (type 18) keep their answer id order, other answers are ordered by value
            if (displayableAnswers.isNotEmpty()) {
                if (attributeType == 18) {
                    displayableAnswers.sortBy { it.answerId }
                } else {
                    displayableAnswers.sortBy { it.answerValue }
                }
            }
        }

        // Builds an empty attribute, which getAttribute uses for types the profile lacks. Its
        // formatText returns empty text.
        constructor(attributeType: Int) : this(attributeType, ArrayList<DisplayableAnswer>())

        // Example: answers A, B, C give "A, B, C", or "A, B and C" with addAndToLast, and two
        // answers give "A and B". With highlight false the spans are skipped, but the highlighted
        // flag is still set.
        @JvmOverloads
        fun formatText(highlight: Boolean = true, addAndToLast: Boolean = false): CharSequence {
            val builder = SpannableStringBuilder()
            for (i in displayableAnswers.indices) {
                // With addAndToLast the final answer is joined by " and " instead of ", ". A
                // single answer is written on its own.
                if (addAndToLast && i > 0 && i == displayableAnswers.lastIndex) {
                    builder.append(" and ")
                } else if (builder.isNotEmpty()) {
                    builder.append(", ")
                }
                val answer = displayableAnswers[i]
                val answerText = SpannableStringBuilder(answer.answerValue)
                if (answer.isHighlighted) {
                    highlighted = true
                    if (highlight) {
                        SpanHelper.highlight(answerText)
                    }
                }
                builder.append(answerText)
            }
            return builder
        }

        // Returns the live sorted list, not a copy.
        fun getAnswers(): List<DisplayableAnswer> {
            return displayableAnswers
        }

        fun isHighlighted(): Boolean {
            return highlighted
        }
    }

    /**
     * answerValues and the map must be assigned before buildAttributeMap runs, because it reads
     * both.
     */
    init {
        answerValues = context.resources.getStringArray(Res.AttributeResources.responseCodes)
        displayableAnswersByType = HashMap()
        // The map it returns is displayableAnswersByType itself, so the return value is not needed
        // here.
        buildAttributeMap( attributes, similarAnswerIds )
    }

    /**
     * For a missing type this returns a new empty Attribute that is not stored, so repeated calls
     * return different objects.
     */
    fun getAttribute(attributeType: Int): Attribute {
        return displayableAnswersByType[attributeType]
                ?: return Attribute(attributeType)
    }

    private fun buildAttributeMap(attributes: List<UserProfile.ProfileAttribute>, similarAnswerIds: List<Int>): Map<Int, Attribute> {
        // Each ProfileAttribute is destructured into its attribute type and its list of answer
        // ids.
        for ( (attributeType, answerIds) in attributes) {
            val answers: MutableList<DisplayableAnswer> = mutableListOf()
            for ( answerId in answerIds) {
                // contains scans the whole similar list for every answer.
                val highlighted = similarAnswerIds.contains( answerId )
                // Answer ids are indexes into answerValues. An id past the end is skipped, and
                // later ids of this type are still read.
                if (answerId >= answerValues.size) {
                    continue
                }
                answers.add( DisplayableAnswer( answerId, answerValues[answerId], highlighted ) )
            }
            // An attribute whose ids all fall outside answerValues is still stored, with no
            // answers.
            val attribute = Attribute( attributeType, answers )
            displayableAnswersByType[attributeType] = attribute
        }

        // Writes debug log lines on every construction.
        logAttributeMap()
        return displayableAnswersByType
    }

    // Log attributes and answers
    private fun logAttributeMap() {
        Log.d( TAG, "attributeTypeToAnswerMap" )
        for ( i in displayableAnswersByType.keys) {
            Log.d( TAG, "  attributeType: $i (${attributeTypeName(i)})" )
            val answers = displayableAnswersByType.getValue(i).getAnswers()
            for ( answer in answers) {
                Log.d( TAG, "    answer: ${answer.answerId} (${answer.answerValue}) [${answer.isHighlighted}]" )
            }
        }
    }

    /**
     * These names are used only for the log, and any type not listed logs as Unknown.
     */
    private fun attributeTypeName(attributeType: Int): String {
        return when (attributeType) {
            8 -> "Drink"
            31 -> "Smoke"
            30 -> "Faith"
            9 -> "Education"
            13 -> "Eye Color"
            15 -> "Hair Color"
            5 -> "Has Kids"
            19 -> "Occupation"
            28 -> "Want Kids"
            4 -> "Body Type"
            10 -> "Ethnicity"
            18 -> "Salary Range"
            22 -> "Marital Status"
            20 -> "Languages"
            else -> "Unknown"
        }
    }

    companion object {
        private val TAG = AttributeHelper::class.java.simpleName
    }

}
