/*
 * Two queries on one department list path: one by level and name, the other by parent id. A null
 * name is left out of the URL.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.School;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface DepartmentApi {

    // 获得学院、系、班列表
    @GET("course/department/list")
    Call<ServerResponse<List<School>>> listDepartments(@Query("level") int level, @Query("name") String name);

    // 根据父ID 获取子学院列表
    @GET("course/department/list")
    Call<ServerResponse<List<School>>> listSubDepartments(@Query("parentId") long departmentId);
}
