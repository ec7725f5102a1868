package com.telberel.server_api.domain;

/**
 * Body of GroupApi.createGroup/updateGroup. The fields of a new group are in NewCreateGroup.
 */
public class CreateGroup {
}
