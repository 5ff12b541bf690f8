package market;

/**
 * One candle; prices as the market sends them, as text.
 */
public class Candle {
    public String open;
    public String high;
    public String low;
    public String close;
}
