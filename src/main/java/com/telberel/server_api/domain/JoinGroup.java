package com.telberel.server_api.domain;

/**
 * Body of GroupApi.addGroupUser; no screen of the app fills it.
 */
public class JoinGroup {
}
