// Stand-in for the host app's cleanmvp UI contract.
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
    void showProgress();

    void hideProgress();

    boolean isRetain();
}
