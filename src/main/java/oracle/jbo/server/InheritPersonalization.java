package oracle.jbo.server;

/**
 * Whether a personalization stands alone (Default) or is merged with the personalization of its
 * static definition's nearest base that has one (MergeWithBaseDef).
 */
public enum InheritPersonalization
{
    Default, MergeWithBaseDef;

    /**
     * The text written for this value.
     */
    public String getStrValue()
    {
        return name();
    }

    /**
     * The value written as s; any other text throws IllegalArgumentException.
     */
    public static InheritPersonalization getEnumValue(String s)
    {
        for (InheritPersonalization v : values())
        {
            if (v.getStrValue().equals(s))
            {
                return v;
            }
        }
        throw new IllegalArgumentException("InheritPersonalization " + s);
    }
}
