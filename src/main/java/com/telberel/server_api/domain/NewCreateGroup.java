package com.telberel.server_api.domain;

/**
 * A new chat group as the group screen fills it (visibility 2); the fields are CreateGroup's.
 */
public class NewCreateGroup extends CreateGroup {
}
