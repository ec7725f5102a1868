/*
 * Declares the Retrofit call that lists the schools (departments) under a university, keyed by the
 * parent id.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.School;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface SchoolApi {

    // 获取学校的学院列表，同 DepartmentApi.listSubDepartments
    @GET("course/department/list")
    Call<ServerResponse<List<School>>> getSchools(@Query("parentId") long universityId);
}
