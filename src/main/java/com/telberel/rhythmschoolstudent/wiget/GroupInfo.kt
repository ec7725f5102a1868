/*
 * Immutable value holding a group's name, intro and member list.
 */
package com.telberel.rhythmschoolstudent.wiget

import com.telberel.server_api.domain.Member

data class GroupInfo(val name:String,val intro:String,val member:List<Member>)
