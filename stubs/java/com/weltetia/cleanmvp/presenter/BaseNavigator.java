// Stand-in for the host app's cleanmvp navigator base.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
