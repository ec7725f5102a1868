/*
 * Offers two fixed lists of office component tiles and builds each one fresh on every call. The
 * basic set has two items, and the full set has five and begins with the same two in the same
 * order. Callers get a new mutable ArrayList each time, so changing one result never affects
 * another or later calls.
 */
package com.telberel.rhythmschoolstudent.client.office.data;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.office.model.ComponentItem;

import java.util.ArrayList;
import java.util.List;

public class ComponentProvider {
    public static List<ComponentItem> getBasicComponents() {
        List<ComponentItem> list = new ArrayList<>();
        list.add(new ComponentItem(R.mipmap.icon_resources_share, R.string.resources_share));
        list.add(new ComponentItem(R.mipmap.icon_vote, R.string.vote));
        return list;
    }

    public static List<ComponentItem> getFullComponents() {
        List<ComponentItem> list = new ArrayList<>();
        list.add(new ComponentItem(R.mipmap.icon_resources_share, R.string.resources_share));
        list.add(new ComponentItem(R.mipmap.icon_vote, R.string.vote));
        list.add(new ComponentItem(R.mipmap.icon_voice, R.string.answer_str));
        list.add(new ComponentItem(R.mipmap.icon_seat, R.string.seat));
        list.add(new ComponentItem(R.mipmap.icon_question_answer, R.string.question_answer));
        return list;
    }
}
