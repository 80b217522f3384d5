/*
 * A dialog fragment that shows its content in a BottomSheetDialog built with the fragment's theme,
 * instead of a plain dialog.
 */
package com.galmevan.common.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class BottomSheetDialogFragmentView extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // 在这里要返回的是BottomSheetDialog而不是BottomSheetDialogFragment
        return new BottomSheetDialog(getContext(), getTheme());
    }

}
