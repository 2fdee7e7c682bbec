// Stand-in for the host app's cleanmvp interactor base.
package com.weltetia.cleanmvp.presenter;

public abstract class BaseInteractor {
    public abstract void clearState(int status);

    public abstract void cancleIO();
}
