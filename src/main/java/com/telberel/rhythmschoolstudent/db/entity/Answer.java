package com.telberel.rhythmschoolstudent.db.entity;

import com.b.a.a.a.c_2;
import com.b.a.a.a.i;
import com.b.a.a.a.j;
import com.b.a.a.a.k;

@k("answer")
public class Answer
{
    @i
    @j(qq = com.b.a.a.c.a_2.BY_MYSELF)
    @c_2("question_id")
    private int questionId;

    @i
    @c_2("answer")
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
