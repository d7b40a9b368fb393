/*
 * Callbacks a presenter uses to show messages, titles and no-network state.
 */
package com.melbeno.ptu.base;

import androidx.annotation.StringRes;

public interface BaseView {


  void showNoNetwork();

  void showMessage(int resId);

  void showTitle(@StringRes int title);

}
