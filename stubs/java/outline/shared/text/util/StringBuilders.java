// Stand-in for the host library's StringBuilder factory.
package outline.shared.text.util;

public class StringBuilders {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
