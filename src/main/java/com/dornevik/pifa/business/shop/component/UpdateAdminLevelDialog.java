/*
 * Shows a dialog for choosing an admin permission level, starting from the level passed to
 * newInstance. Tapping a row only updates the level field and the check icons through
 * refreshSelectedSign. The chosen level reaches the listener only when the confirm button is
 * pressed. onAttach must store the activity before onCreateDialog runs, because that method uses
 * it to inflate the layout and build the dialog.
 */
package com.dornevik.pifa.business.shop.component;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.component.DialogUtils;

/**
 * desc   : 设置管理员权限
 */

public class UpdateAdminLevelDialog extends DialogFragment {

    /**
     * Saved in onAttach; onCreateDialog inflates the layout and builds the dialog through it.
     */
    private Activity activity;
    private RelativeLayout normalAdminItem;
    private RelativeLayout superAdminItem;
    private ImageView normalAdminSign;
    private ImageView superAdminSign;
    /**
     * refreshSelectedSign hides this sign for levels 0 and 1, and nothing here ever makes it
     * visible.
     */
    private ImageView customerServiceSign;
    private OnAdminLevelSelectedListener listener;
    /**
     * Current selection, where 0 is normal admin and 1 is super admin. It starts at the value
     * given to newInstance and changes when a row is clicked.
     */
    private int level;

    /**
     * Listener and level are set directly on the fields rather than stored in the arguments
     * bundle.
     */
    public static UpdateAdminLevelDialog newInstance(int level, OnAdminLevelSelectedListener listener) {
        UpdateAdminLevelDialog updateAdminLevelDialog = new UpdateAdminLevelDialog();
        updateAdminLevelDialog.listener = listener;
        updateAdminLevelDialog.level = level;
        return updateAdminLevelDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_fragment_update_admin_level, null);
        normalAdminItem = (RelativeLayout) view.findViewById(R.id.normal_admin);
        superAdminItem = (RelativeLayout) view.findViewById(R.id.super_admin);
        normalAdminSign = (ImageView) view.findViewById(R.id.normal_admin_selected_sign);
        superAdminSign = (ImageView) view.findViewById(R.id.super_admin_selected_sign);
        customerServiceSign = (ImageView) view.findViewById(R.id.customer_service_selected_sign);
        // Runs before the click handlers are attached, so the initial level is marked as soon as
        // the dialog shows. For example, newInstance(1, l) shows only the super admin sign.
        refreshSelectedSign();

        normalAdminItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = 0;
                refreshSelectedSign();
            }
        });
        superAdminItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = 1;
                refreshSelectedSign();
            }
        });
        // The confirm handler reads level at click time, so it passes the last row tapped. Cancel
        // gets a null handler, so the listener hears nothing when the user cancels.
        return DialogUtils.createTextButtonDialog(activity, view, activity.getString(R.string.pf_confirm), activity.getString(R.string.pf_cancel), new DialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onLevelSelected(level);
                }
            }
        }, null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 刷新选择状态
     */
    private void refreshSelectedSign() {
        // Any level other than 0 or 1 falls to the empty default and leaves all three signs as the
        // layout inflated them.
        switch (level) {
            case 0:
                normalAdminSign.setVisibility(View.VISIBLE);
                superAdminSign.setVisibility(View.GONE);
                customerServiceSign.setVisibility(View.GONE);
                break;
            case 1:
                normalAdminSign.setVisibility(View.GONE);
                superAdminSign.setVisibility(View.VISIBLE);
                customerServiceSign.setVisibility(View.GONE);
                break;
            default:
        }
    }

    public interface OnAdminLevelSelectedListener {
        void onLevelSelected(int level);
    }
}
