/*
 * Empty class whose only content is the BindingBuildInfo annotation for data binding.
 */
package com.melbeno.ptu;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingMarker {
}
