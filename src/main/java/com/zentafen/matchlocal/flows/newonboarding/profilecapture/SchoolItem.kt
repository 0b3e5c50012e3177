/*
 * Immutable school record whose string form is just its name.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

class SchoolItem(val name: String, val id: Int, val isSelected: Boolean) {

    override fun toString(): String {
        return name
    }
}
