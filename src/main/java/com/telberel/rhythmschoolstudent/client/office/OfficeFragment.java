/*
 * Builds the office screen: a grid of component tiles from ComponentRegistry, a check-in button,
 * and a toolbar that the host reads through ToolbarProvider. onActivityCreated fills the grid and
 * then attaches the tile click handler, so both need the views to be bound first. A tile click
 * calls SessionManager.ensureLoggedIn and then branches on the tile's icon resource. Bulletin and
 * meeting open their activities, while every other tile and the check-in button show the same info
 * toast.
 */
package com.telberel.rhythmschoolstudent.client.office;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.main.ToolbarProvider;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.client.office.adapter.ComponentAdapter;
import com.telberel.rhythmschoolstudent.client.office.data.ComponentRegistry;
import com.telberel.rhythmschoolstudent.client.mine.MeetingHistoryActivity;
import com.telberel.rhythmschoolstudent.client.office.model.ComponentItem;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;

public class OfficeFragment extends BaseFragment implements ToolbarProvider {
    @BindView(R.id.gv_office_component)
    GridView gvOfficeComponent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_office, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setupItemClick();
    }

    private void init() {
        // The adapter gets the registry's shared cached list, so every OfficeFragment shows the
        // same items in the same order.
        ComponentAdapter adapter = new ComponentAdapter(ComponentRegistry.getData());
        gvOfficeComponent.setAdapter(adapter);
    }

    @OnClick({R.id.btn_check_in})
    public void onClick(View view) {
        // Only btn_check_in is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_check_in:
                ToastUtils.info("正在开发中，敬请期待...");
                break;
        }
    }

    private void setupItemClick() {
        gvOfficeComponent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before the tile is looked up, so every tile click goes through it first.
                SessionManager.ensureLoggedIn(getActivity());
                ComponentItem item = (ComponentItem) parent.getItemAtPosition(position);
                // The icon resource serves as the tile's identity. For example, the leave tile
                // carries icon_leave, matches no case and falls to the default toast, and two
                // items sharing an icon would open the same screen.
                switch (item.getIconResId()) {
                    case R.mipmap.icon_bulletin:
                        startActivity(new Intent(getActivity(), BulletinActivity.class));
                        break;
                    case R.mipmap.icon_meeting:
                        startActivity(new Intent(getActivity(), MeetingHistoryActivity.class));
                        break;
                    default:
                        ToastUtils.info("正在开发中，敬请期待...");
                        break;
                }
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
}
