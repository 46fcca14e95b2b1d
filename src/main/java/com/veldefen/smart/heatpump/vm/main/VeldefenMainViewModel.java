package com.veldefen.smart.heatpump.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Main screen (after login): the same profile load as MainViewModel.
 */
public class VeldefenMainViewModel extends MainViewModel {

    public VeldefenMainViewModel(@NonNull Application application) {
        super(application);
    }
}
