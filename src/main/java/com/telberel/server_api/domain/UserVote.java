package com.telberel.server_api.domain;

import java.util.List;

/**
 * The items a user chooses in a vote.
 */
public class UserVote {
    private int id;
    private List<Integer> optionList;

    public void setId(int id) {
        this.id = id;
    }

    public void setOptionList(List<Integer> optionList) {
        this.optionList = optionList;
    }
}
