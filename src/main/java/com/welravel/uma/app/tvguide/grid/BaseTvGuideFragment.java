/*
 * Once the host activity exists, hands the parent fragment, cast to T, to the subclass's bindData,
 * then asks any attached listener to show the backup dialog.
 */
package com.welravel.uma.app.tvguide.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseTvGuideFragment<T> extends Fragment {

    protected abstract void bindData(T callbacks);

    public BackupDialogListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindData((T) getParentFragment());
        if (this.listener != null) {
            this.listener.showBackupDialog();
        }
    }

    public interface BackupDialogListener {
        void showBackupDialog();
    }
}
