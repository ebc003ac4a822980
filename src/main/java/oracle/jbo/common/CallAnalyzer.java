package oracle.jbo.common;

/**
 * Names the method that called into the code asking.
 */
public final class CallAnalyzer
{
    private CallAnalyzer()
    {
    }

    /**
     * The depth counts the way Diagnostic's offsets do: 0 and 1 are taken by capturing the stack,
     * 2 is this method, 3 its caller, and so on. Returns "class.method(file:line)" of
     * that frame, or "" when the stack is not that deep.
     */
    public static String whoCalledMe(int depth)
    {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int index = depth - 2;
        if (index < 0 || index >= stack.length)
        {
            return "";
        }
        StackTraceElement frame = stack[index];
        return frame.getClassName() + "." + frame.getMethodName() + "(" + frame.getFileName() +
               ":" + frame.getLineNumber() + ")";
    }
}
