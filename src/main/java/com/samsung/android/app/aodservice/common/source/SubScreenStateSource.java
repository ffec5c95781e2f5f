/*
 * Observable sub-screen flag that reads true until another value is set or posted.
 */
package com.samsung.android.app.aodservice.common.source;

import androidx.lifecycle.MutableLiveData;

public final class SubScreenStateSource {

  public final MutableLiveData<Boolean> state = new MutableLiveData<>(true /* initialValue */);

  public final MutableLiveData<Boolean> getState() {
    return state;
  }
}
