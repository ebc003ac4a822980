package oracle.jbo.domain;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A date value of the model layer: a day, or a day and time of day.
 */
public class Date implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Timestamp mValue;

    /**
     * The day of the given date.
     */
    public Date(java.sql.Date date)
    {
        mValue = new Timestamp(java.sql.Date.valueOf(date.toString()).getTime());
    }

    /**
     * The day and time of the given timestamp.
     */
    public Date(Timestamp timestamp)
    {
        mValue = new Timestamp(timestamp.getTime());
        mValue.setNanos(timestamp.getNanos());
    }

    public boolean equals(Object o)
    {
        return (o instanceof Date) && mValue.equals(((Date)o).mValue);
    }

    public int hashCode()
    {
        return mValue.hashCode();
    }

    public String toString()
    {
        return mValue.toString();
    }
}
