/*
 * Shows a confirm/cancel dialog for choosing between two admin levels, 0 and 1, and reports the
 * choice through a listener. newInstance sets the starting level and the listener. onCreateDialog
 * inflates the layout and wires the two rows so that each tap rewrites adminLevel and refreshes
 * the check marks through updateSelectedSign. The confirm button then passes the current
 * adminLevel to the listener. The level survives recreation because onSaveInstanceState saves it
 * and onCreate restores it.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.youzan.mobile.core.component.DialogUtils;

public class ShopAdminLevelEditDialogFragment extends DialogFragment {
    /**
     * Receives adminLevel when the user confirms. It may be null, in which case the confirm
     * handler skips the call.
     */
    private AdminLevelListener levelListener;
    /**
     * The current choice: 0 for the normal-admin row and 1 for the super-admin row. For any other
     * value, updateSelectedSign leaves every check mark as the layout set it.
     */
    private int adminLevel;
    private RelativeLayout normalAdminItem;
    private RelativeLayout superAdminItem;
    private ImageView normalAdminSign;
    private ImageView superAdminSign;
    private ImageView customerServiceSign;

    /**
     * The host activity, stored in onAttach. onCreateDialog uses it to inflate the layout and to
     * read strings, so onAttach must run before it.
     */
    private Activity activity;

    private static final String KEY_ADMIN_LEVEL = "admin_level";

    public interface AdminLevelListener {
        void onLevelSelected(int level);
    }

    /**
     * Both fields are set directly rather than through arguments, so of the two only adminLevel is
     * put back on recreation, through the saved-state bundle.
     */
    public static ShopAdminLevelEditDialogFragment newInstance(int adminLevel, AdminLevelListener levelListener) {
        ShopAdminLevelEditDialogFragment fragment = new ShopAdminLevelEditDialogFragment();
        fragment.levelListener = levelListener;
        fragment.adminLevel = adminLevel;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the level written in onSaveInstanceState. The current field value is the
            // fallback if the key is missing.
            adminLevel = savedInstanceState.getInt(KEY_ADMIN_LEVEL, adminLevel);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because the view becomes dialog content and is not attached to a
        // container.
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_fragment_update_admin_level,
                null);
        normalAdminItem = (RelativeLayout) contentView.findViewById(R.id.normal_admin);
        superAdminItem = (RelativeLayout) contentView.findViewById(R.id.super_admin);

        normalAdminSign = (ImageView) contentView.findViewById(R.id.normal_admin_selected_sign);
        superAdminSign = (ImageView) contentView.findViewById(R.id.super_admin_selected_sign);
        customerServiceSign = (ImageView) contentView.findViewById(R.id.customer_service_selected_sign);

        // Brings the check marks in line with the starting level before any tap.
        updateSelectedSign();

        normalAdminItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the local choice changes here. The listener hears nothing until the user
                // confirms.
                adminLevel = 0;
                updateSelectedSign();
            }
        });

        superAdminItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                adminLevel = 1;
                updateSelectedSign();
            }
        });

        // Confirm reports whatever level is current at that moment, so the last tapped row wins.
        // Cancel is given no handler (null).
        return DialogUtils.createDialog(activity, contentView, activity.getString(R.string.pf_confirm), activity.getString(R.string.pf_cancel),
                new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (levelListener != null) {
                            levelListener.onLevelSelected(adminLevel);
                        }
                    }
                }, null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, using the same key.
        outState.putInt(KEY_ADMIN_LEVEL, adminLevel);
    }

    // 0: normal admin, 1: super admin
    private void updateSelectedSign() {
        // For example, adminLevel 1 shows only superAdminSign. customerServiceSign is hidden in
        // both handled cases.
        switch (adminLevel) {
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
                break;
        }
    }
}
