/*
 * One riddle: a question, its answer, and the pid of the category it belongs to. It is
 * Serializable so that a list of them can travel in an Intent extra to the question screen.
 */
package com.models;

import java.io.Serializable;

/**
 * 一道脑筋急转弯题目
 */
public class BrainContent implements Serializable {
    private static final long serialVersionUID = 1L;

    // 所属分类的ID
    private final String pid;
    private final String question;
    private final String answer;

    public BrainContent(String pid, String question, String answer) {
        this.pid = pid;
        this.question = question;
        this.answer = answer;
    }

    public String getPid() {
        return pid;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
