/*
 * Holds a member list by reference: getMembers returns the same ArrayList that was passed in, so
 * edits through it are seen by every reader.
 */
package com.telberel.rhythmschoolstudent.event;

import com.telberel.server_api.domain.Member;

import java.util.ArrayList;

public final class MemberListHolder {

    private final ArrayList<Member> members;

    public MemberListHolder(ArrayList<Member> members) {
        this.members = members;
    }

    public final ArrayList<Member> getMembers() {
        return members;
    }
}
