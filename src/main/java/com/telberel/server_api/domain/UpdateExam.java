package com.telberel.server_api.domain;

/**
 * Posted on the EventBus after answers are handed in, so exam lists reload.
 */
public class UpdateExam {
}
