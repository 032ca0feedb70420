package core;

/**
 * One analytics parameter. The launcher skips an empty value and a negative number.
 */
public class AnalyticsParam {
    public String key;
    public String value = "";
    public int number = -1;
}
