/*
 * Vote endpoints: listing vote themes by creator, relId and relType, listing one theme's options,
 * and posting a UserVote as JSON. Both list calls page with start and length. Their int parameters
 * are always sent, while a null title is left out.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.UserVote;
import com.telberel.server_api.domain.Vote;
import com.telberel.server_api.domain.VoteItem;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * createUser is an int here, unlike the String user ids in the other APIs.
 */
public interface VoteApi {

    // 获取主题列表
    @GET("course/vote/list")
    Call<ServerResponse<PageResult<Vote>>> listVotes(@Query("createUser") int createUser,
                                                     @Query("relId") int relId, @Query("relType") int relType,
                                                     @Query("start") int start, @Query("length") int length);

    // 获取投票选项列表
    @GET("course/vote/listOption")
    Call<ServerResponse<PageResult<VoteItem>>> listVoteItems(@Query("themeId") int themeId, @Query("title") String title,
                                                             @Query("start") int start, @Query("length") int length);

    // 提交投票选项的答案
    @POST("course/vote/vote")
    Call<ServerResponse<Void>> vote(@Body UserVote userVote);
}
