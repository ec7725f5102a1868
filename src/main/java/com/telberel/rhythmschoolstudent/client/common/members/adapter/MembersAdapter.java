package com.telberel.rhythmschoolstudent.client.common.members.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.members.SelectMembersActivity;
import com.telberel.server_api.domain.Member;

/**
 * The members to pick from; each row is checked while SelectMembersActivity holds it as selected,
 * and its check box toggles it (item child click).
 */
public class MembersAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {
    public MembersAdapter() {
        super(R.layout.item_select_member, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        helper.setText(R.id.tv_name, item.getName());
        CheckBox cbChoose = helper.getView(R.id.cb_choose);
        cbChoose.setChecked(SelectMembersActivity.Companion.getSelectedMembers().contains(item));
        helper.addOnClickListener(R.id.cb_choose);
    }
}
