/*
 * A serializable data record. Only isReply can change, and recvUsers, declared in the body, is
 * left out of equals, copy and toString.
 */
package com.telberel.rhythmschoolstudent.receiver

import java.io.Serializable

data class VieAnswerBean(
        val relObjectType: Int,
        val relObjectId: Int,
        val relObjectDetailID: Int,
        val teacherIM: Long,
        val teacherName: String,
        var isReply: Boolean = false
) : Serializable {
    val recvUsers: List<String> = ArrayList()
}
