/*
 * Static helpers for the locally stored answers, each going through the shared database from App.
 * Every failure is printed and swallowed, so callers never see an exception.
 */
package com.telberel.rhythmschoolstudent.cache;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.db.entity.Answer;

import java.util.List;

public class AnswerRepository
{
    public static List<Answer> getAllAnswers()
    {
        // Stays null if the query throws, so callers must handle a null list as well as an empty
        // one.
        List<Answer> answers = null;
        try
        {
            answers = App.getInstance().getDatabase().query(Answer.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return answers;
    }

    public static void saveAnswer(Answer answer)
    {
        try
        {
            App.getInstance().getDatabase().save(answer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void deleteAllAnswers()
    {
        try
        {
            // Deletes every row of the Answer table, not one record.
            App.getInstance().getDatabase().delete(Answer.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
