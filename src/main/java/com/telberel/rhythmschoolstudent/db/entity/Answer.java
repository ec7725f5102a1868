/*
 * LiteOrm entity for the "answer" table, holding a question id and the answer text, which are both
 * marked not null.
 */
package com.telberel.rhythmschoolstudent.db.entity;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("answer")
public class Answer
{
    /**
     * The caller assigns the primary key, so each question id identifies at most one stored
     * answer.
     */
    @NotNull
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("question_id")
    private int questionId;

    @NotNull
    @Column("answer")
    private String answer;

    public Answer()
    {
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public void setQuestionId(int questionId)
    {
        this.questionId = questionId;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }
}
