package com.telberel.server_api.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A task (homework) of a course. finishTime is epoch milliseconds as text; uclasswstatus is the
 * user's state: 1 not handed in, 2 handed in, 3 marked.
 */
public class CourseTask implements Serializable {
    private int id;
    private String courseId;
    private String content;
    private String describe;
    private String finishTime;
    private String answer;
    private Double score;
    private int uclasswstatus;
    private List<Integer> resourceList;
    private List<UserResourceListBean> userResourceList;

    public int getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getAnswer() {
        return answer;
    }

    public Double getScore() {
        return score;
    }

    public int getUclasswstatus() {
        return uclasswstatus;
    }

    public List<Integer> getResourceList() {
        return resourceList;
    }

    public List<UserResourceListBean> getUserResourceList() {
        return userResourceList;
    }

    /**
     * A file the user handed in with the task.
     */
    public static class UserResourceListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
