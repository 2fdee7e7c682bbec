/*
 * Declares an empty final class with no members.
 */
package com.weltetia.global.bundles.babel;

public final class BabelUtils {
}
