/*
 * Parses a strict major.minor.patch string into three integers and orders versions numerically by
 * major, then minor, then patch. Equality and hashing use the same three numbers, so versions that
 * compare as 0 are also equal.
 */
package com.zentafen.matchlocal.feature

class Version(versionName: String) : Comparable<Version> {
    private val major: Int
    private val minor: Int
    private val patch: Int

    init {
        // Only three dot-separated digit groups pass: "19.04.00" parses to 19, 4, 0, while "19.4"
        // or "v19.4.0" throws IllegalArgumentException.
        if (!versionName.matches(("^(\\d+\\.)(\\d+\\.)(\\d+)$").toRegex())) throw IllegalArgumentException("Not a valid versionName.")
        Regex("\\d+")
        val versionParts = versionName.split('.')
        major = Integer.parseInt(versionParts[0])
        minor = Integer.parseInt(versionParts[1])
        patch = Integer.parseInt(versionParts[2])
    }

    override fun compareTo(other: Version) = compareVersions(other)

    fun compareVersions(other: Version): Int {
        // The comparison is numeric, not textual, so 19.10.0 ranks above 19.9.0 because 10 > 9 at
        // the minor level.
        if (major > other.major) return 1 else if (major < other.major) return -1

        if (minor > other.minor) return 1 else if (minor < other.minor) return -1

        if (patch > other.patch) return 1 else if (patch < other.patch) return -1

        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val version1 = o as Version

        if (major != version1.major) return false
        if (minor != version1.minor) return false
        return patch == version1.patch
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }
}
