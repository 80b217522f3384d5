package com.galmevan.common.bottomsheet;

/**
 * Base of the bottom-sheet dialogs.
 */
public class BasePresenterBottomSheetDialogFragment extends BottomSheetDialogFragmentView {
    /**
     * Simple name of the concrete subclass, so each dialog logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
}
