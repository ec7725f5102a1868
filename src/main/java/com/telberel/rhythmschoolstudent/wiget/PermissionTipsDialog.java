/*
 * Dialog fragment that lists permissions the app lacks and lets the user either cancel or go to
 * settings through a host callback. The permission names travel in the fragment arguments under
 * EXTRA_PERMISSIONS. Companion.newInstance stores them, and onActivityCreated reads them back
 * after onCreateView has bound the tip view, then builds the message. Both buttons dismiss the
 * dialog; the settings button first calls the registered SettingClickListener if one is set.
 */
package com.telberel.rhythmschoolstudent.wiget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.utils.PermissionUtils;

public final class PermissionTipsDialog extends AppCompatDialogFragment implements View.OnClickListener {

    public static final Companion Companion = new Companion();

    private TextView tvPermissionTips;
    private static final String EXTRA_PERMISSIONS = "permission";
    private String[] permissions;
    private SettingClickListener settingClickListener;

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_cancel_dialog:
                    dismiss();
                    break;
                case R.id.tv_to_setting:
                    // Runs the host callback before dismissing; with no listener set, the button
                    // only closes the dialog.
                    if (settingClickListener != null) {
                        settingClickListener.setting();
                    }
                    dismiss();
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_tips, container, false);
        tvPermissionTips = (TextView) view.findViewById(R.id.tv_permission_tips);
        view.findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);
        view.findViewById(R.id.tv_to_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reading from the arguments rather than a field lets the list come back when the
            // framework recreates the fragment, since arguments are restored with it.
            permissions = arguments.getStringArray(EXTRA_PERMISSIONS);
        }
        if (permissions != null) {
            // Newlines put the formatted permission names on their own line, between the opening
            // and closing phrases.
            String tips = "当前没有获取到\n" + PermissionUtils.formatPermissionNames(getActivity(),permissions) + "\n等权限请到设置中设置，以便后续操作。";
            if (tvPermissionTips != null) {
                tvPermissionTips.setText(tips);
            }
        }
    }

    public void setSettingClickListener(SettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    public interface SettingClickListener {
        void setting();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PermissionTipsDialog newInstance(String[] permissions) {
            Bundle bundle = new Bundle();
            PermissionTipsDialog dialog = new PermissionTipsDialog();
            // A null array is stored as is, and onActivityCreated then leaves the tip text
            // unchanged.
            bundle.putStringArray(EXTRA_PERMISSIONS, permissions);
            dialog.setArguments(bundle);
            return dialog;
        }
    }
}
