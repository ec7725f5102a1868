/*
 * Dialog fragment that tells the user some permissions are missing and offers to cancel or open a
 * helper screen. onCreateView inflates the layout and wires both buttons to onClick.
 * onActivityCreated runs after the view exists and fills the tip text only when the permissions
 * array is non-null; otherwise the layout's own text stays.
 */
package com.telberel.rhythmschoolstudent.wiget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.helper.CourseSignFailedHelperActivity;
import com.telberel.rhythmschoolstudent.utils.PermissionUtils;

public final class NotPermissionTipsDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Static factory holder; newInstance sets no arguments.
     */
    public static final Companion Companion = new Companion();

    private TextView tvPermissionTips;
    private String[] permissions;

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_cancel_dialog:
                    dismiss();
                    break;
                case R.id.tv_to_setting:
                    // getActivity() returns null when the fragment is detached, and in that case
                    // the start is skipped.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Opens the helper activity without dismissing, so the dialog is still
                        // showing when the user comes back.
                        CourseSignFailedHelperActivity.companion.start(activity);
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_not_permission_tips, container, false);
        tvPermissionTips = (TextView) view.findViewById(R.id.tv_permission_tips);
        view.findViewById(R.id.tv_cancel_dialog).setOnClickListener(this);
        view.findViewById(R.id.tv_to_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (permissions != null) {
            // PermissionUtils formats the names against the activity, and they are placed in the
            // middle of a single line of tip text.
            String tips = "当前没有获取到 " + PermissionUtils.formatPermissionNames(getActivity(),permissions) + " 权限请到设置中设置，以便后续操作。";
            if (tvPermissionTips != null) {
                tvPermissionTips.setText(tips);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final NotPermissionTipsDialog newInstance() {
            return new NotPermissionTipsDialog();
        }
    }
}
