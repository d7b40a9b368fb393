/*
 * Declares the data-binding type for the dialog_update layout, exposing its two text views and its
 * progress bar. The class is abstract, so every factory here goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_update. Each
 * factory passes either a binding component chosen by the caller or the default one from
 * DataBindingUtil. The deprecated overloads are the ones that accept the component directly.
 */
package com.melbeno.ptu.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melbeno.ptu.R;

public abstract class DialogUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged; the three views
   * arrive already resolved, so the constructor only stores them.
   */
  protected DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Both non-deprecated inflate overloads read the default component on every call, so one set
    // later through DataBindingUtil.setDefaultComponent takes effect for later bindings.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Here attachToParent is passed through to the library call, so whether the view is attached
    // is decided there rather than by an addView in this class.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update,
        parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update,
        null, false, component);
  }

  public static DialogUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general ViewDataBinding type for the given layout id, so
    // the result is cast to this class before being returned.
    return (DialogUpdateBinding) ViewDataBinding.bind(component, view, R.layout.dialog_update);
  }
}
