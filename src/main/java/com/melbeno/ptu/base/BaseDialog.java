package com.melbeno.ptu.base;

/**
 * Base of the app's own dialog fragments: a {@link SafeDialogFragment}, so showing one again or
 * after the state was saved does not throw.
 */
public abstract class BaseDialog extends SafeDialogFragment {
}
