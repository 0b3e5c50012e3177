/*
 * Single-choice list dialog whose items and current selection travel in the fragment arguments. It
 * pre-checks the row matching the selected string and reports taps to a listener set through
 * setClickListener.
 */
package com.zentafen.matchlocal.flows.registration;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zentafen.swipe.R;

/**
 * A list dialog with clickable single choice items.
 */

public class ListDialogFragment extends DialogFragment {

    public static final String TAG = "f";

    private DialogInterface.OnClickListener clickListener;

    public static ListDialogFragment newInstance(String selectedItem, String[] itemList) {
        ListDialogFragment fragment = new ListDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("list.selectedItem", selectedItem);
        // Both values go into the arguments so onCreateDialog can read them back.
        arguments.putStringArray("list.items", itemList);
        fragment.setArguments(arguments);
        return fragment;
    }



    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.BlueRadioTheme);

        String selectedItem = args.getString("list.selectedItem");
        String[] itemList = args.getStringArray("list.items");
        // Example: selectedItem "B" with items ["A","B","C"] gives 1. No match, or a null list,
        // gives -1, which leaves no row checked.
        int selected = indexOfItem(selectedItem, itemList);
        // The listener must be set before the dialog is created for taps to reach it.
        builder.setSingleChoiceItems(itemList, selected, clickListener);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expand the dialog to occupy full width.
        Window window = getDialog().getWindow();
        if (window != null) {
            // getWindow can return null, and in that case the dialog keeps its default width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int indexOfItem(String pick, String[] items) {
        if (items != null) {
            for (int i = 0; i < items.length; ++i) {
                if (items[i].equals(pick)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
