package lang;

import java.util.Random;

/**
 * One shared Random for the app's random picks (file-name digits, frame second).
 */
public class RandomHolder {

    public static final Random random = new Random();
}
