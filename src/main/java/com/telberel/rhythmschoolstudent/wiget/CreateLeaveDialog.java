/*
 * Bottom-anchored dialog fragment that collects a leave reason and hands user actions to callbacks
 * the host registers. onCreateDialog places the window at the bottom with an animation style.
 * onCreateView then inflates the layout, stretches it to the screen width, and routes the submit
 * button and the add-image view to onClick and to a long-click handler. Each action goes to the
 * matching listener field, so the host sets listeners after newInstance and before the user
 * interacts; an unset listener just drops the event.
 */
package com.telberel.rhythmschoolstudent.wiget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telberel.rhythmschoolstudent.R;

public final class CreateLeaveDialog extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Static holder that mimics a companion object, so callers create the dialog with
     * CreateLeaveDialog.Companion.newInstance().
     */
    public static final Companion Companion = new Companion();

    private EditText etLeaveReason;
    private SubmitListener submitListener;
    private AddImageClickListener addImageClickListener;
    private LeaveImageLongClickListener leaveImageLongClickListener;

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    // The text goes into LeaveInfo as typed, with no trimming or empty check, so
                    // an empty field still produces a LeaveInfo.
                    String reason = etLeaveReason.getText().toString();
                    LeaveInfo leaveInfo = new LeaveInfo(reason);
                    if (submitListener != null) {
                        submitListener.click(leaveInfo);
                    }
                    break;
                case R.id.iv_add_img:
                    // The instanceof check guards the cast, and the tapped view itself is passed
                    // to the listener.
                    if (addImageClickListener != null && v instanceof ImageView) {
                        addImageClickListener.click((ImageView) v);
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setStyle(STYLE_NO_FRAME, 0);

        View rootView = inflater.inflate(R.layout.dialog_create_leave, container, false);
        // Setting the minimum width to the display width makes the content span the full screen
        // instead of wrapping its children.
        rootView.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        etLeaveReason = (EditText) rootView.findViewById(R.id.et_leave_reason);

        Button btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        final ImageView ivAddImage = (ImageView) rootView.findViewById(R.id.iv_add_img);
        ivAddImage.setOnClickListener(this);
        ivAddImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v != null) {
                    if (leaveImageLongClickListener != null) {
                        leaveImageLongClickListener.longClick(ivAddImage);
                    }
                }
                // Returning true consumes the long press, so the add-image click handler does not
                // also fire when the finger lifts.
                return true;
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Gravity and the animation style are written into the window's attribute object, and
        // onWindowAttributesChanged passes the modified params back to the dialog.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        // Tapping outside the bottom sheet cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.onWindowAttributesChanged(layoutParams);
        return dialog;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setAddImageClickListener(AddImageClickListener addImageClickListener) {
        this.addImageClickListener = addImageClickListener;
    }

    public void setLeaveImageLongClickListener(LeaveImageLongClickListener leaveImageLongClickListener) {
        this.leaveImageLongClickListener = leaveImageLongClickListener;
    }

    public interface SubmitListener {
        void click(LeaveInfo leaveInfo);
    }

    public interface AddImageClickListener {
        void click(ImageView addImageView);
    }

    public interface LeaveImageLongClickListener {
        void longClick(ImageView addImageView);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a dialog with no arguments; all configuration happens through the setters.
         */
        public final CreateLeaveDialog newInstance() {
            return new CreateLeaveDialog();
        }
    }
}
