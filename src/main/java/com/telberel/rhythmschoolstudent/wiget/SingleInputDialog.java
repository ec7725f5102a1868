/*
 * Reusable dialog fragment with a title, one text field and a submit button that returns the
 * trimmed input through an OnClickListener. The newInstance overloads put the title, the hint and
 * an optional button label into the arguments. onCreateView inflates the layout and applies the
 * current inputType, and onActivityCreated, running after the views are bound, copies the argument
 * strings onto them. Submitting does not close the dialog, so the caller dismisses it once the
 * input is accepted; only the close icon dismisses it from inside.
 */
package com.telberel.rhythmschoolstudent.wiget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;

public class SingleInputDialog extends AppCompatDialogFragment implements View.OnClickListener {

    private static final String EXTRA_HINT = "hit";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_BTN_NAME = "btn_name";

    private TextView tvDialogTitle;
    private EditText etHit;
    private Button btnSubmit;
    private ImageView ivCloseDialog;

    private String hint;
    private String title;
    private String btnName;
    private OnClickListener onClickListener;
    /**
     * Defaults to plain text; setInputType switches it to TYPE_CLASS_NUMBER for NUMBER.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * Leaves the button label out of the arguments, so getString returns null later and the
     * layout's own label is kept.
     */
    public static SingleInputDialog newInstance(String title, String hint) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TITLE, title);
        arguments.putString(EXTRA_HINT, hint);
        SingleInputDialog singleInputDialog = new SingleInputDialog();
        singleInputDialog.setArguments(arguments);
        return singleInputDialog;
    }

    public static SingleInputDialog newInstance(String title, String hint, String btnName) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TITLE, title);
        arguments.putString(EXTRA_HINT, hint);
        arguments.putString(EXTRA_BTN_NAME, btnName);
        SingleInputDialog singleInputDialog = new SingleInputDialog();
        singleInputDialog.setArguments(arguments);
        return singleInputDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setStyle(STYLE_NO_TITLE, 0);
        View rootView = inflater.inflate(R.layout.dialog_single_input, container, false);
        tvDialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        etHit = (EditText) rootView.findViewById(R.id.et_hit);
        // inputType is read only here, so setInputType must be called before the view is created
        // to take effect.
        etHit.setInputType(inputType);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        ivCloseDialog = (ImageView) rootView.findViewById(R.id.iv_close_dialog);
        btnSubmit.setOnClickListener(this);
        ivCloseDialog.setOnClickListener(this);
        return rootView;
    }

    public void setInputType(InType inType) {
        // Switching on a null InType throws NullPointerException.
        switch (inType) {
            case NUMBER:
                this.inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case STRING:
                this.inputType = InputType.TYPE_CLASS_TEXT;
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(EXTRA_TITLE);
            hint = getArguments().getString(EXTRA_HINT);
            btnName = getArguments().getString(EXTRA_BTN_NAME);
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty argument keeps the
        // text defined in the layout.
        if (!TextUtils.isEmpty(btnName)) btnSubmit.setText(btnName);
        if (!TextUtils.isEmpty(title)) tvDialogTitle.setText(title);
        if (!TextUtils.isEmpty(hint)) etHit.setHint(hint);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (onClickListener != null) {
                    // Leading and trailing spaces are removed, for example "  42 " becomes "42";
                    // the text is read only when a listener is set.
                    String input = etHit.getText().toString().trim();
                    onClickListener.onClick(input);
                }
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void onClick(String input);
    }

    public enum InType {
        NUMBER, STRING
    }
}
