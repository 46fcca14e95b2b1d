/*
 * Builds a fragment's view model and view binding from the type arguments of its class declaration
 * before the view is returned, so both fields are set by the time initData and the later hooks
 * run. The view model comes from a ViewModelProvider scoped to this fragment with the application
 * factory; the root view is the binding's root, or the base class's inflated layout when the class
 * carries no type arguments.
 */
package com.veldefen.smart.heatpump.view.fragment.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.veldefen.smart.heatpump.vm.base.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The fragment twin of BaseVMActivity: type argument 0 is the view model, 1 the binding, both
 * made before the view is returned.
 */
public class BaseVMFragment<VM extends BaseViewModel, VB extends ViewBinding> extends AppBaseFragment {
    public VM viewModel;
    public VB viewBinding;

    @SuppressWarnings("unchecked")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Read from the concrete class's direct superclass, so only a class that extends
        // BaseVMFragment<SomeVM, SomeBinding> directly supplies usable arguments; otherwise the
        // base view model is used and no binding is made.
        Type type = getClass().getGenericSuperclass();
        Class<?> vmClass = BaseViewModel.class;
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            vmClass = (Class<?>) arguments[0];
            try {
                // Calls the generated binding class's static inflate(LayoutInflater, ViewGroup,
                // boolean), hence the null target; false leaves attaching to the fragment manager.
                viewBinding = (VB) ((Class<?>) arguments[1])
                        .getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, container, false);
            } catch (ReflectiveOperationException e) {
                // A binding class without that method stops the fragment at once rather than
                // leaving viewBinding null.
                throw new IllegalStateException(e);
            }
        }
        // The application factory builds the view model through its (Application) constructor.
        viewModel = (VM) new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get((Class<BaseViewModel>) vmClass);
        return viewBinding != null ? viewBinding.getRoot() : super.createContentView(inflater, container);
    }
}
