// Stand-in for the host app's common helper; its preference methods are CommonBase's.
package com.weltetia.common.utils;

public class CommonUtil extends CommonBase {
}
