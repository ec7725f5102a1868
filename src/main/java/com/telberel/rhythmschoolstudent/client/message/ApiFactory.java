/*
 * Supplies GroupApi instances as a zero-argument Kotlin function, so GroupsActivity can hand the
 * shared instance to LazyKt.lazy and build the service only on first use.
 */
package com.telberel.rhythmschoolstudent.client.message;

import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.GroupApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiFactory extends Lambda implements Function0 {
    public static final ApiFactory instance = new ApiFactory();

    ApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createGroupApi();
    }

    public final GroupApi createGroupApi() {
        return ApiUtils.createService(GroupApi.class);
    }
}
