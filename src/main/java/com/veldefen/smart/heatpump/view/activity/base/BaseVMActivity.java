/*
 * Base activity that builds its ViewModel and ViewBinding from the type arguments a subclass
 * supplies when extending it. In onCreate, after AppBaseActivity's setup, the view model is
 * created first. The binding is then inflated and set as the content view, and last comes
 * initObserver, so observers can rely on both. Both lookups read
 * getClass().getGenericSuperclass(). A class that extends a non-generic subclass of this one
 * therefore gets no binding and falls back to a plain BaseViewModel.
 */
package com.veldefen.smart.heatpump.view.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseVMActivity<VM extends BaseViewModel, VB extends ViewBinding> extends AppBaseActivity {

    /**
     * Left as set if a subclass assigns it before onCreate, because creation runs only while it is
     * null.
     */
    public VM viewModel;
    public VB viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createViewModel();
        createViewBinding();
        initObserver();
    }

    private void createViewBinding() {
        if (viewBinding == null) {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 is the VB argument, following the <VM, VB> order of this class.
                Class<?> clazz = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[1];
                try {
                    // VB must declare a static inflate(LayoutInflater). Otherwise, or when inflating
                    // fails, the screen fails here with the cause.
                    Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
                    // The receiver is null because inflate is static.
                    viewBinding = (VB) method.invoke(null, getLayoutInflater());
                    setContentView(viewBinding.getRoot());
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void createViewModel() {
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            Class<?> clazz = BaseViewModel.class;
            if (type instanceof ParameterizedType) {
                // Index 0 is the VM argument. Without type arguments, clazz stays BaseViewModel.
                clazz = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            // The provider is scoped to this activity, so the same view model instance comes back
            // after a configuration change. The factory delegates to AndroidViewModelFactory, so
            // classes whose constructor takes an Application can be built.
            viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory() {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return ViewModelProvider.AndroidViewModelFactory.getInstance(BaseVMActivity.this.getApplication()).create(modelClass);
                }
            }).get((Class<VM>) clazz);
        }
    }

    /**
     * Empty hook for subclasses, called once viewModel and viewBinding are both set.
     */
    protected void initObserver() {

    }


}
